/*
 * Dagger module whose provider builds a new, unconfigured ContactsLoader on each call.
 */
package com.ixvoza.android.components.contacts;

import dagger.Module;
import dagger.Provides;

@Module
public class ContactsLoaderModule {

    @Provides
    protected ContactsLoader createLoader() {
        return new ContactsLoader();
    }
}
