/*
 * Observers register for an integer event id, and postNotificationName queues each delivery on the
 * main looper, so callbacks run on the UI thread whichever thread posts. Event newaudioloaded goes
 * to newSongLoaded and every other id goes to didReceivedNotification. Delivery casts each
 * observer, so it must implement NotificationCenterDelegate.
 */
package com.ralvolio.Manager;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

/** The player's observer centre: delivers its events to the observers of each, on the main thread. */
public class NotificationManager {
    /**
     * Event ids used as keys in observers; each must stay distinct, and newaudioloaded picks the
     * other callback.
     */
    public static final int audioProgressDidChanged = 1;
    public static final int audioDidReset = 2;
    public static final int audioPlayStateChanged = 3;
    public static final int audioDidStarted = 4;
    public static final int newaudioloaded = 5;

    private static NotificationManager instance;
    /**
     * One list per event id; addObserver keeps an observer at most once in each list.
     */
    private final SparseArray<ArrayList<Object>> observers = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);

        void newSongLoaded(Object... args);
    }

    /**
     * Created on first call and then reused.
     */
    public static NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    public void addObserver(Object observer, int id) {
        ArrayList<Object> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        // Adding the same observer twice for one id has no extra effect.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void removeObserver(Object observer, int id) {
        ArrayList<Object> list = observers.get(id);
        if (list != null) {
            // Removing an observer that is not registered, or using an unknown id, does nothing.
            list.remove(observer);
        }
    }

    public void postNotificationName(final int id, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The list is looked up when the runnable runs, not when it was posted, so an
                // observer removed in between is not called.
                ArrayList<Object> list = observers.get(id);
                if (list == null) {
                    return;
                }
                // Iterates over a copy, so an observer can add or remove itself during its
                // callback without causing a ConcurrentModificationException.
                for (Object observer : new ArrayList<>(list)) {
                    NotificationCenterDelegate delegate = (NotificationCenterDelegate) observer;
                    if (id == newaudioloaded) {
                        delegate.newSongLoaded(args);
                    } else {
                        delegate.didReceivedNotification(id, args);
                    }
                }
            }
        });
    }
}
