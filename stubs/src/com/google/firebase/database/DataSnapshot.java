// Stand-in for Firebase Realtime Database's DataSnapshot: the value of a path at one moment.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Unlike Firebase, a key that contains a slash is looked up as one map key rather than as a
     * nested path, and child does the same.
     */
    public boolean hasChild(String key) {
        return value instanceof Map && ((Map<?, ?>) value).containsKey(key);
    }

    public DataSnapshot child(String key) {
        Object child = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return new DataSnapshot(path.isEmpty() ? key : path + "/" + key, child);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) {
                children.add(child((String) key));
            }
        }
        return children;
    }
}
