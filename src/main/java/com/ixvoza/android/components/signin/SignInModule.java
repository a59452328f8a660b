/*
 * Dagger module supplying SignInHandler and NetworkErrorViewDataMapper; each provider builds a new
 * instance from injected dependencies.
 */
package com.ixvoza.android.components.signin;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.networkerror.SignInHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class SignInModule {

    @Provides
    protected SignInHandler createSignInHandler(AccountSession accountStore,
            LocalizationManager preferences,
            Gson gson,
            VodafoneApiService apiClient) {

        // The constructor expects the API service first, so the arguments are reordered here; all
        // four have distinct types, so a mix-up would not compile.
        return new SignInHandler(apiClient, accountStore, preferences, gson);
    }

    @Provides
    protected NetworkErrorViewDataMapper createSignInStorage(LocalizationManager preferences) {
        // The mapper needs only the localization manager.
        return new NetworkErrorViewDataMapper(preferences);
    }
}
