/*
 * Supplies application-wide objects for dependency injection: the App as Context, its Resources,
 * and a new AppPreferences. It also builds an AnimationLoader from the API service and Resources,
 * and a PushRegistrar from the API service, preferences and account session. The factory classes
 * in this package call these methods, and each call to the last three builds a new instance.
 */
package com.ixvoza.android.components.injection;

import android.content.Context;
import android.content.res.Resources;

import com.ixvoza.android.App;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.push.PushRegistrar;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.ui.dashboard.AnimationLoader;

public class AppModule {

    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    Context provideContext() {
        return app;
    }

    Resources provideResources(Context context) {
        return context.getResources();
    }

    protected AppPreferences provideSessionStore() {
        return new AppPreferences();
    }

    protected AnimationLoader provideDashboardPresenter(VodafoneApiService service,
                                                        Resources resources) {
        return new AnimationLoader(service, resources);
    }

    protected PushRegistrar providePushService(VodafoneApiService service,
                                               AppPreferences store,
                                               AccountSession notificationConfig) {
        return new PushRegistrar(service, store, notificationConfig);
    }
}
