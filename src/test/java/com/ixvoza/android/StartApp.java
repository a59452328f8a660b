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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start command of the README ("Start"), not a test: it starts the stand-in server, lets
 * Robolectric create App from the manifest and launches the launcher activity, or the one that
 * -Dstart.activity (a class name), -Dstart.action and -Dstart.uri (a deep link) give. It follows the
 * activities that the app starts (unless -Dstart.follow=false) until the screen settles, signs in
 * with -Dstart.login=user:password on the login screen, taps the views that -Dstart.taps names (ids,
 * in order, each once it shows), prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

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
        ActivityController<? extends Activity> screen = launch(launchIntent());
        boolean follow = Boolean.parseBoolean(System.getProperty("start.follow", "true"));
        String login = System.getProperty("start.login", "");
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("start.taps", "").split("[, ]+")));
        long quietSince = System.currentTimeMillis();
        long end = quietSince + Long.getLong("start.seconds", 30) * 1000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 3000) {
            StartSteps.run(100);
            Thread.sleep(50);
            Intent next = follow ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : null;
            View tap = System.currentTimeMillis() - quietSince < 1000 || taps.isEmpty() ? null
                    : screen.get().findViewById(screen.get().getResources().getIdentifier(taps.peek(), "id", "com.ixvoza.android"));
            if (next != null && resolve(next) != null) {
                ActivityController<? extends Activity> previous = screen;
                previous.pause();
                screen = launch(next);
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            } else if (login.contains(":") && screen.get().findViewById(R.id.login_button) != null) {
                StartSteps.field(screen.get().findViewById(R.id.login_username)).setText(login.substring(0, login.indexOf(':')));
                StartSteps.field(screen.get().findViewById(R.id.login_password)).setText(login.substring(login.indexOf(':') + 1));
                screen.get().findViewById(R.id.login_button).performClick();
                System.out.println("start: signing in as " + login.substring(0, login.indexOf(':')));
                login = "";
            } else if (tap != null && tap.isShown()) {
                System.out.println("start: tapping " + taps.pop());
                tap.performClick();
            } else {
                continue;
            }
            quietSince = System.currentTimeMillis();
        }
        StartSteps.run(0);
        print(screen.get());
        screenshot(screen.get(), new File("target/start.png"));
    }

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

    private static ComponentName resolve(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())
                ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        ComponentName component = resolve(intent);
        System.out.println("start: " + component.getClassName() + " " + intent);
        return StartSteps.launch((Class<? extends Activity>) Class.forName(component.getClassName()), intent.setComponent(component));
    }

    private static void print(Activity activity) {
        System.out.println("start: screen " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("start: dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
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
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screenshot " + file.getAbsolutePath());
    }
}
