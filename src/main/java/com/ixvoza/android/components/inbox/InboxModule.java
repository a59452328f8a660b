/*
 * Dagger module that creates each InboxManager with the application context taken from the App
 * singleton.
 */
package com.ixvoza.android.components.inbox;

import com.ixvoza.android.App;

import dagger.Module;
import dagger.Provides;

@Module
public class InboxModule {

    @Provides
    protected InboxManager createInboxManager() {
        return new InboxManager(App.getInstance().getApplicationContext());
    }
}
