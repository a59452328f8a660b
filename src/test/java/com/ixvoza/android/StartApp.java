/*
 * Drives the app in one long Robolectric test. Each pass of a loop advances the main looper
 * through StartSteps.run and then takes at most one action: answer a permission request, answer a
 * chooser, launch a started in-app activity, return from a finishing one, sign in, or tap. Every
 * action resets a quiet timer, and the loop ends after three seconds without an action or when the
 * time limit passes. A stack of paused controllers and a map from each for-result activity to its
 * request carry results back when a screen finishes.
 */
package com.ixvoza.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start command of the README ("Start"), not a test: it starts the stand-in server, lets
 * Robolectric create App from the manifest and launches the launcher activity, or the one that
 * -Dstart.activity (a class name), -Dstart.action and -Dstart.uri (a deep link) give. It follows the
 * activities that the app starts (unless -Dstart.follow=false) until the screen settles, going back
 * with their results when they finish, signs in with -Dstart.login=user:password on the login screen,
 * allows the permissions the app asks, answers the system's chooser with the picture -Dstart.pick
 * names, taps the views that -Dstart.taps names (ids or texts, in order, each once it shows), prints
 * what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Started when the class loads, before the test runs. A start failure fails class
     * initialization, with the cause wrapped.
     */
    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        // Robolectric plays no activity transitions, which the screens' reveals wait for: the device's
        // animations are off, and the screens take their own path without them.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        // The first screen has no caller, so it is not set up to return a result.
        ActivityController<? extends Activity> screen = launch(launchIntent(), null);
        Deque<ActivityController<? extends Activity>> back = new ArrayDeque<>();
        // Keyed by a launched activity. The value is the copy of the intent its caller started for
        // a result, and the entry is removed when that result is delivered.
        Map<Activity, Intent> forResult = new HashMap<>();
        String pick = System.getProperty("start.pick", "");
        boolean follow = Boolean.parseBoolean(System.getProperty("start.follow", "true"));
        String login = System.getProperty("start.login", "");
        // Splits on runs of commas and spaces, so "login_button, Next" gives login_button and then
        // Next. An empty property splits to a single empty string, which the next line drops.
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("start.taps", "").split("[, ]+")));
        taps.remove("");
        long quietSince = System.currentTimeMillis();
        // start.seconds defaults to 30. A run with no actions therefore ends after three quiet
        // seconds, and any run ends after 30 seconds at most.
        long end = quietSince + Long.getLong("start.seconds", 30) * 1000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 3000) {
            StartSteps.run(100);
            Thread.sleep(50);
            // With following off, started activities are never taken from the queue, so the
            // permission, chooser and launch branches never act.
            Intent next = follow ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : null;
            // A tap is looked for only after one quiet second and only for the head of the queue.
            // It is used only when no earlier branch acts.
            View tap = System.currentTimeMillis() - quietSince < 1000 || taps.isEmpty() ? null : find(screen.get(), taps.peek());
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // the system's permission dialog: the user allows what the app asks
                String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                System.out.println("start: allowing " + Arrays.toString(names));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                // Each permission result is 0, which is PERMISSION_GRANTED, with one entry per
                // requested name.
                shadowOf(screen.get()).receiveResult(next, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
            } else if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) && !pick.isEmpty()) {
                // the system's chooser: the picture given is picked
                System.out.println("start: picking " + pick);
                shadowOf(screen.get()).receiveResult(next, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(pick).getAbsoluteFile())));
            } else if (next != null && resolve(next) != null) {
                ActivityController<? extends Activity> previous = screen;
                // Checked before launch, because launch sets the component on next. The copy keeps
                // the request as the screen made it, for filterEquals when the result comes back.
                Intent request = startedForResult(previous.get(), next) ? new Intent(next) : null;
                previous.pause();
                // The caller is passed only for a result, so only such a screen sees a calling
                // activity.
                screen = launch(next, request != null ? previous.get() : null);
                if (request != null) {
                    forResult.put(screen.get(), request);
                }
                previous.stop();
                // A clear-task start empties the back stack, so finishing the new screen returns
                // to no older one.
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    back.clear();
                }
                // A screen that finished itself while starting the next one is destroyed instead
                // of being kept for back.
                if (previous.get().isFinishing()) {
                    previous.destroy();
                } else {
                    back.push(previous);
                }
            } else if (screen.get().isFinishing() && !back.isEmpty()) {
                // back to the screen below, with the result it asked for
                ActivityController<? extends Activity> done = screen;
                // restart brings the stopped screen back. The result is delivered before resume,
                // so onActivityResult runs before onResume, as on a device.
                screen = back.pop().restart();
                System.out.println("start: back to " + screen.get().getClass().getName());
                if (forResult.containsKey(done.get())) {
                    // The result code and data are whatever the finishing screen set.
                    shadowOf(screen.get()).receiveResult(forResult.remove(done.get()), shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                }
                screen.resume();
                done.pause().stop().destroy();
            } else if (login.contains(":") && screen.get().findViewById(R.id.login_button) != null) {
                // The user name is the part before the first colon and the password is the rest,
                // so a password may contain colons. Clearing login afterwards makes sign-in happen
                // once.
                StartSteps.field(screen.get().findViewById(R.id.login_username)).setText(login.substring(0, login.indexOf(':')));
                StartSteps.field(screen.get().findViewById(R.id.login_password)).setText(login.substring(login.indexOf(':') + 1));
                screen.get().findViewById(R.id.login_button).performClick();
                System.out.println("start: signing in as " + login.substring(0, login.indexOf(':')));
                login = "";
            } else if (tap != null && tap.isShown()) {
                System.out.println("start: tapping " + taps.pop());
                tap.performClick();
            } else {
                // Nothing happened, so quietSince stays as it is and the quiet time keeps growing.
                continue;
            }
            // Any action restarts the three-second quiet window.
            quietSince = System.currentTimeMillis();
        }
        // run(0) runs only the tasks already due, without moving the clock, before the screen is
        // read.
        StartSteps.run(0);
        print(screen.get());
        screenshot(screen.get(), new File("target/start.png"));
    }

    /**
     * A class name wins over an action, and with neither the package's launch intent is used. A
     * uri alone implies ACTION_VIEW. A class name starting with a dot gets the app's package put
     * in front.
     */
    private static Intent launchIntent() {
        Intent intent;
        String activity = System.getProperty("start.activity", "");
        String uri = System.getProperty("start.uri", "");
        String action = System.getProperty("start.action", uri.isEmpty() ? "" : Intent.ACTION_VIEW);
        if (!activity.isEmpty()) {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    activity.startsWith(".") ? "com.ixvoza.android" + activity : activity);
        } else if (action.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            // With an action but no class, the package limits resolution to this app's activities.
            intent = new Intent().setPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        if (!uri.isEmpty()) {
            intent.setData(Uri.parse(uri));
        }
        return intent;
    }

    /** Whether the screen started the intent for a result (as the latest of those it started). */
    private static boolean startedForResult(Activity screen, Intent intent) {
        // The first entry taken is the one compared. The loop then empties the rest, so those
        // entries cannot match a later start.
        ShadowActivity.IntentForResult latest = shadowOf(screen).getNextStartedActivityForResult();
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // older ones, done with
        }
        // filterEquals compares action, data, type, class and categories, but not extras.
        return latest != null && latest.intent.filterEquals(intent);
    }

    /** The view of the id, or else the text shown, that a tap reaches: itself, or the clickable view it lies in. */
    private static View find(Activity activity, String name) {
        // getIdentifier returns 0 when no id has that name, and then the name is searched for as
        // visible text.
        int id = activity.getResources().getIdentifier(name, "id", "com.ixvoza.android");
        View view = id != 0 ? activity.findViewById(id) : withText(activity.getWindow().getDecorView(), name);
        // Climbs to the nearest clickable ancestor, such as the clickable row around a label. If
        // there is none, the climb stops at the topmost view, which may not be clickable.
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View withText(View view, String text) {
        // Only shown views whose text is exactly equal count. The search is depth-first and
        // returns the first match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ComponentName resolve(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // An unresolved intent, or an activity of another package, gives null, so the loop does
        // not launch it.
        return info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())
                ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Starts the activity of the intent; one started for a result knows its caller. */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent, Activity caller) throws ClassNotFoundException {
        ComponentName component = resolve(intent);
        System.out.println("start: " + component.getClassName() + " " + intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(component.getClassName()), intent.setComponent(component));
        if (caller != null) {
            // Set before setup, so the activity sees its caller from onCreate on.
            shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        }
        return controller.setup();
    }

    private static void print(Activity activity) {
        System.out.println("start: screen " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView());
        // Only the latest dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("start: dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            // Button and EditText both extend TextView, so they are tested first. Newlines become
            // spaces to keep one output line per view.
            String kind = view instanceof Button ? "button" : view instanceof EditText ? "field" : "text";
            System.out.println("start:   " + kind + ": " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view, so a decor of zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Draws the dialog centred over the screen. For example, a 600 by 400 dialog on a 1080
            // by 1920 screen is moved by 240 and 760.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screenshot " + file.getAbsolutePath());
    }
}
