/*
 * Builds the single application-wide AppComponent and keeps it in a static field so any class can
 * reach it through getComponent. The App-taking init creates one default instance of each module
 * and forwards them to the full init, which feeds them to the generated builder; callers that need
 * different modules can call the full init directly. init must run before any getComponent call,
 * and calling it again replaces the component for later callers only.
 */
package com.ixvoza.android.components;

import com.ixvoza.android.App;
import com.ixvoza.android.components.account.AccountModule;
import com.ixvoza.android.components.chat.ChatModule;
import com.ixvoza.android.components.contacts.ContactsLoaderModule;
import com.ixvoza.android.components.helper.LocalizationModule;
import com.ixvoza.android.components.inbox.InboxModule;
import com.ixvoza.android.components.injection.AppModule;
import com.ixvoza.android.components.network.NetworkModule;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitorFactory;
import com.ixvoza.android.components.signin.SignInModule;
import com.ixvoza.android.components.storage.AnalyticsModule;

public final class AppComponentHolder {
    /**
     * Null until the first init call; getComponent returns it unchanged, so a read before init
     * yields null.
     */
    private static AppComponent component;

    public static void init(
            final AppModule appModule,
            final NetworkModule networkModule,
            final LocalizationModule localizationModule,
            final AccountModule accountModule,
            final ContactsLoaderModule contactsLoaderModule,
            final AnalyticsModule analyticsModule,
            final ChatModule chatModule,
            final InboxModule inboxModule,
            final SignInModule signInModule,
            final ConnectionMonitorFactory connectionMonitorFactory) {
        component = DaggerAppComponent.builder()
                .appModule(appModule)
                .networkModule(networkModule)
                .localizationModule(localizationModule)
                .accountModule(accountModule)
                .contactsLoaderModule(contactsLoaderModule)
                .analyticsModule(analyticsModule)
                .chatModule(chatModule)
                .inboxModule(inboxModule)
                .signInModule(signInModule)
                .connectionMonitorFactory(connectionMonitorFactory)
                .build();
    }

    /**
     * Only AppModule receives the app; the other nine arguments are built with no arguments.
     */
    public static void init(final App app) {
        init(new AppModule(app),
                new NetworkModule(),
                new LocalizationModule(),
                new AccountModule(),
                new ContactsLoaderModule(),
                new AnalyticsModule(),
                new ChatModule(),
                new InboxModule(),
                new SignInModule(),
                new ConnectionMonitorFactory());
    }

    public static AppComponent getComponent() {
        return component;
    }
}
