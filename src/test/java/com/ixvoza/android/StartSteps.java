package com.ixvoza.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Runs the main looper of the start path's tests (and of StartApp): the app's calls answer on
 * other threads, and some screens animate without end, which the looper's own idleFor never leaves.
 */
public final class StartSteps {

    private StartSteps() {
    }

    /** Runs the main looper's tasks of the next ms milliseconds of its clock, one by one. */
    public static void run(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long until = SystemClock.uptimeMillis() + ms;
        for (int i = 0; i < 500; i++) {
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > until) {
                break;
            }
            looper.runOneTask();
        }
        if (SystemClock.uptimeMillis() < until) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()));
        }
    }

    /** Runs the main looper in steps of 100 ms (and as long in real time) until done, for at most ten seconds. */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            run(100);
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }
}
