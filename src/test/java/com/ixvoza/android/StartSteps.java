package com.ixvoza.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.onboarding.OnboardingActivity;
import com.ixvoza.android.ui.splash.SplashActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Runs the main looper of the start path's tests (and of StartApp): the app's calls answer on
 * other threads, and some screens animate without end, which the looper's own idleFor never leaves.
 */
public final class StartSteps {

    private StartSteps() {
    }

    /**
     * Runs the main looper's tasks of the next ms milliseconds of its clock, one by one. While a
     * splash waits for its routed screen, only the tasks already due run: Robolectric ends the
     * splash's endless animation after two loops, and the splash launches from its end only once routed.
     */
    public static void run(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long until = SystemClock.uptimeMillis() + (splashWaits() ? 0 : ms);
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

    /**
     * Creates and resumes a screen, and shows it once a splash has its routed screen: showing it
     * plays its animations through at once.
     */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        runUntil(() -> !splashWaits());
        return screen.visible().topActivityResumed(true);
    }

    /** Whether a resumed splash still waits for its routed screen. */
    public static boolean splashWaits() {
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity instanceof SplashActivity) {
                try {
                    Field routed = SplashActivity.class.getDeclaredField("pendingIntent");
                    routed.setAccessible(true);
                    return routed.get(activity) == null;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return false;
    }

    /** Runs the main looper in steps of 100 ms (and as long in real time) until done, for at most ten seconds. */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            run(100);
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** Ends the app's process as Android would: the next test's App starts its libraries again. */
    public static void endProcess() throws Exception {
        java.lang.reflect.Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in on the login screen, which it returns. */
    public static LoginActivity signIn(String username, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        field(login.findViewById(R.id.login_username)).setText(username);
        field(login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        runUntil(() -> login.findViewById(R.id.login_button).isEnabled());
        return login;
    }

    /** The screen that the app opened last (null if none). */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether a view shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The text field of a view, or the first one inside it. */
    public static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText field = field(((ViewGroup) view).getChildAt(i));
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    /** Goes through the onboarding's welcome, cookies and notifications; the screen it opens. */
    public static Intent onboard() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        for (int button : new int[]{R.id.onboarding_button_secondary, R.id.onboarding_button_primary, R.id.onboarding_button_primary}) {
            run(1500);
            onboarding.findViewById(button).performClick();
        }
        run(100);
        return next();
    }
}
