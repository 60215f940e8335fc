// Stand-in for Firebase's InstanceIdResult: the device's id and token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
