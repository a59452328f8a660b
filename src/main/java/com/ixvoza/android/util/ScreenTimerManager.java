package com.ixvoza.android.util;

import com.dalnonex.mpulse.android.MPulse;

import java.util.HashMap;
import java.util.Map;

public final class ScreenTimerManager {

    /**
     * Maps activity name to the handle returned by startTimer. All access is guarded by this map's
     * monitor.
     */
    private final static Map<String, String> timers = new HashMap<>();

    /**
     * Start recording the screen load for an activity
     *
     * @param  path         String logical path (view group) of the activity to start timer for
     * @param  activityName String name of the activity to start timer for
     */
    public static void startScreenTimer(String path, String activityName) {
        if (path != null && activityName != null) {
            synchronized (timers) {
                // Setting the view group and starting the timer under one lock keeps the two
                // paired against concurrent calls.
                MPulse.sharedInstance().setViewGroup(path);
                timers.put(activityName, MPulse.sharedInstance().startTimer("ScreenLoad"));
            }
        }
    }

    /**
     * Stop a screen timer for an activity name ac.
     *
     * @param ac String to get stop timer for
     */
    public static void stopScreenTimer(String ac) {
        synchronized (timers) {
            for (String currentAc : timers.keySet()) {
                // Matches by substring: ac only has to contain a stored name, so
                // "com.x.HomeActivity" stops the "HomeActivity" timer. The break is needed because
                // removing during keySet iteration would otherwise throw
                // ConcurrentModificationException.
                if (ac.contains(currentAc)) {
                    MPulse.sharedInstance().stopTimer(timers.get(currentAc));
                    timers.remove(currentAc);
                    break;
                }
            }
        }
    }
}
