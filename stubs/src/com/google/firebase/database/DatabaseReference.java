// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the process's tree.
package com.google.firebase.database;

public class DatabaseReference {
    private static long lastPushTime;
    private static int pushCounter;
    final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path.isEmpty() ? key : path + "/" + key);
    }

    /** A new child whose key is unique and sorts after every key pushed before it. */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        synchronized (DatabaseReference.class) {
            if (now <= lastPushTime) {
                now = lastPushTime;
                pushCounter++;
            } else {
                lastPushTime = now;
                pushCounter = 0;
            }
        }
        // Unlike Firebase's random push IDs, the key is the decimal time in milliseconds plus a
        // counter, so a time of 5 ms with counter 2 gives -000000000000500002.
        return child(String.format("-%013d%05d", now, pushCounter));
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        database.listeners.add(registration);
        database.fire(registration);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // Unlike Firebase, this removes the listener from every path it was added on, not just
        // from this reference.
        database.listeners.removeIf(registration -> registration.listener == listener);
    }

    static class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
