/*
 * Holds at most one current and one queued pretzel, each as a Record that keeps its callback
 * weakly along with its duration. show queues the callback as next and asks the current pretzel to
 * dismiss with event 4. If the current callback is gone, show promotes next immediately. Pretzels
 * report onShown, which starts the timeout, and onDismissed, which promotes the queued one.
 * Timeouts are main-looper messages tagged with their Record, so they can be removed per record,
 * and all state changes hold lock.
 */
package com.ixvoza.android.ui.views.pretzel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Queues pretzels so that only one is shown at a time and schedules their timeouts.
 */
final class PretzelManager {

    /**
     * Created lazily on the first getInstance call.
     */
    private static PretzelManager instance;

    static PretzelManager getInstance() {
        if (instance == null) {
            instance = new PretzelManager();
        }
        return instance;
    }

    private final Object lock;
    private final Handler handler;
    /**
     * Record being shown or in the middle of dismissing; next is the single waiting record, and a
     * new show replaces it.
     */
    private Record current;
    private Record next;

    private PretzelManager() {
        lock = new Object();
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_TIMEOUT:
                        handleTimeout((Record) message.obj);
                        return true;
                }
                return false;
            }
        });
    }

    interface ManagerCallback {
        void show();

        void dismiss(int event);
    }

    /**
     * Example: with A showing, B.show() sets next to B and asks A to dismiss. A's onDismissed then
     * clears current, and showNext shows B.
     */
    public void show(int duration, ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // Already showing: update the duration and reschedule the timeout.
                current.duration = duration;

                // Drops the pending timeout so the new duration counts from now.
                handler.removeCallbacksAndMessages(current);
                scheduleTimeout(current);
                return;
            } else if (isNext(callback)) {
                next.duration = duration;
            } else {
                // Else, we need to create a new record and queue it
                next = new Record(duration, callback);
            }

            // cancelToast returns false when the current callback has been collected, so the stale
            // record is dropped and next is shown at once.
            if (current != null && cancelToast(current, 4)) {
                // If we currently have a pretzel, try and cancel it and wait in line
                return;
            } else {
                // Clear out the current record
                current = null;
                // Otherwise, just show it now
                showNext();
            }
        }
    }

    /**
     * Callbacks that are neither current nor next are ignored.
     */
    public void dismiss(ManagerCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancelToast(current, event);
            } else if (isNext(callback)) {
                cancelToast(next, event);
            }
        }
    }

    /**
     * Only the current record is cleared here, after which the queued one, if any, is shown.
     */
    public void onDismissed(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                current = null;
                if (next != null) {
                    showNext();
                }
            }
        }
    }

    /**
     * The timeout starts when the pretzel reports itself visible, not when show is called.
     */
    public void onShown(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(current);
            }
        }
    }

    public void pause(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // Removing the pending timeout pauses it; restart later schedules the full
                // duration again, not the time remaining.
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    public void restart(ManagerCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(current);
            }
        }
    }

    public boolean isShowingOrQueued(ManagerCallback callback) {
        synchronized (lock) {
            return isCurrent(callback) || isNext(callback);
        }
    }

    /**
     * next becomes current before show() is called; if its callback is gone, current is reset and
     * nothing is shown.
     */
    private void showNext() {
        if (next != null) {
            current = next;
            next = null;

            final ManagerCallback callback = current.callbackRef.get();
            if (callback != null) {
                callback.show();
            } else {
                // The callback doesn't exist any more, clear out the record
                current = null;
            }
        }
    }

    /**
     * true only means dismissal was requested; the record stays until onDismissed.
     */
    private boolean cancelToast(Record record, int event) {
        final ManagerCallback callback = record.callbackRef.get();
        if (callback != null) {
            callback.dismiss(event);
            return true;
        }
        return false;
    }

    private boolean isCurrent(ManagerCallback callback) {
        return current != null && current.matches(callback);
    }

    private boolean isNext(ManagerCallback callback) {
        return next != null && next.matches(callback);
    }


    private static final int MSG_TIMEOUT = 0;

    /**
     * The weak reference means the manager alone does not keep a pretzel alive.
     */
    private static class Record {
        private final WeakReference<ManagerCallback> callbackRef;
        private int duration;

        Record(int duration, ManagerCallback callbackRef) {
            this.callbackRef = new WeakReference<>(callbackRef);
            this.duration = duration;
        }

        boolean matches(ManagerCallback callback) {
            // Matches by identity; null never matches.
            return callback != null && callbackRef.get() == callback;
        }
    }

    /**
     * Example: -2 schedules nothing, 0 or -1 gives 10000 ms, and 3000 gives 3000 ms.
     */
    private void scheduleTimeout(Record r) {
        // A duration of -2 means the pretzel shouldn't be auto-dismissed.
        if (r.duration == -2) {
            return;
        }
        // Non-positive durations fall back to ten seconds
        int durationMs = 10000;
        if (r.duration > 0) {
            durationMs = r.duration;
        }
        // Keeps at most one pending timeout per record.
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, r), durationMs);
    }

    private void handleTimeout(Record record) {
        synchronized (lock) {
            // The record may have been replaced after the message was posted, so a timeout only
            // dismisses a record that is still tracked, using event 2.
            if (current == record || next == record) {
                cancelToast(record, 2);
            }
        }
    }
}
