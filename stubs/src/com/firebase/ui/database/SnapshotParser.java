// Stand-in for FirebaseUI's SnapshotParser: turns a child of the query into an item.
package com.firebase.ui.database;

import com.google.firebase.database.DataSnapshot;

public interface SnapshotParser<T> {
    T parseSnapshot(DataSnapshot snapshot);
}
