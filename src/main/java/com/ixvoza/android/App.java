/*
 * Performs one-time process setup: outside LeakCanary's analyzer process it installs leak
 * detection, stores itself in the static instance read by getInstance, and then initializes
 * injection, crash reporting, deep-link preferences, StartupInitializer, logging and the
 * notification icon.
 */
package com.ixvoza.android;

import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.external.startup.StartupInitializer;
import com.ibm.mce.sdk.api.MceApplication;
import com.ibm.mce.sdk.api.MceSdk;
import com.squareup.leakcanary.LeakCanary;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.components.AppComponentHolder;

import io.fabric.sdk.android.Fabric;
import timber.log.Timber;

/**
 * Base application class, contains reference to the global state and initialization logic.
 */
public class App extends MceApplication {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        }

        // LeakCanary's heap analysis runs in its own process, and skipping this block there keeps
        // that process from initializing the app libraries.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);

            if (instance == null) {
                instance = this;
                initLibraries();
            }
        }

    }

    private void initLibraries() {


        // Runs before the other setup so that classes which inject themselves from the component,
        // such as DeeplinkResolver, find it ready.
        AppComponentHolder.init(this);
        Fabric.with(this, new Crashlytics(), new Answers());

        DeepLinkLogger.init(this, "mvs.prefs");

        StartupInitializer.init(this);

        // Planted after Fabric.with because the tree forwards to Crashlytics.
        Timber.plant(new CrashlyticsTree());

        initNotifications();

    }

    private void initNotifications() {
        MceSdk.getNotificationsClient().getNotificationsPreference().setIcon(getApplicationContext(), R.drawable.ic_notification);
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Reports errors and warnings to Crashlytics.
     */
    private static class CrashlyticsTree extends Timber.Tree {

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Only errors and warnings are reported, each wrapped in a new Exception with the
            // message and original throwable; other priorities are dropped.
            if (priority == Log.ERROR || priority == Log.WARN) {
                Crashlytics.logException(new Exception(message, t));
            }
        }
    }

}
