// Stand-in for Firebase Realtime Database: one tree held in this process, whose listeners hear each change.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the whole tree in this process's memory, so unlike Firebase nothing is stored or synced
 * anywhere.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> root = new TreeMap<>();
    final List<DatabaseReference.Registration> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** The value at a path: a map for an inner node, or null. */
    synchronized Object read(String path) {
        Object node = root;
        for (String key : DatabaseReference.keys(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        Map<String, Object> node = root;
        String[] keys = DatabaseReference.keys(path);
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        Object stored = value instanceof Map ? new TreeMap<>((Map<String, Object>) value) : value;
        if (stored == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], stored);
        }
        // Every listener above or below the written path is called again, even when its value did
        // not change; Firebase reports only real changes.
        for (final DatabaseReference.Registration registration : new ArrayList<>(listeners)) {
            if (path.startsWith(registration.path) || registration.path.startsWith(path)) {
                fire(registration);
            }
        }
    }

    void fire(final DatabaseReference.Registration registration) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(registration)) {
                    registration.listener.onDataChange(new DataSnapshot(registration.path, read(registration.path)));
                }
            }
        });
    }
}
