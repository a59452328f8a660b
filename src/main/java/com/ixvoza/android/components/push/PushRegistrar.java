/*
 * Keeps the backend's push registration in step with the stored GCM token and the selected
 * account. register sends the token only when the "token-account" key differs from the one last
 * confirmed, and stores that key after a valid response, so repeated calls for the same token and
 * account make no request. unregister sends the token only if a registration was recorded, and
 * clears the record on success. Both are asynchronous Retrofit calls, and a failure leaves the
 * stored key unchanged, so the next call tries again.
 */
package com.ixvoza.android.components.push;

import android.text.TextUtils;

import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.util.NetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Manages push notification registration for Vodafone.
 *
 */
public final class PushRegistrar {

    /**
     * Holds the last confirmed registration key, or nothing after a successful unregister.
     */
    private final AppPreferences registrationStore;
    private final VodafoneApiService api;
    private final AccountSession accountManager;

    public PushRegistrar(VodafoneApiService api, AppPreferences registrationStore, AccountSession accountManager) {
        this.api = api;
        this.registrationStore = registrationStore;
        this.accountManager = accountManager;
    }

    public void updateRegistration(boolean enable) {
        if (enable) {
            register();
        } else {
            unregister();
        }
    }

    private void register() {
        final String token = getGcmToken();
        final String accountKey = getAccountKey();

        // Example: token "abc" with account "42" gives "abc-42". If that equals the stored key,
        // nothing is sent. Switching accounts with the same token changes the key and causes a
        // re-register. An empty token is never sent.
        if (!buildRegistrationKey(token, accountKey).equals(registrationStore.getLastUsedPushToken()) &&
                !TextUtils.isEmpty(token)) {
            api.registerPushToken("gcm", token).enqueue(new Callback<ApiResponse<String>>() {
                @Override
                public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                    if (NetUtils.isApiResponseValid(response)) {
                        // The key is rebuilt from the token and account captured before the
                        // request, so it records exactly what was sent.
                        registrationStore.setLastUsedPushToken(buildRegistrationKey(token, accountKey));
                        Timber.d("register Vodafone push successful");
                    } else {
                        Timber.e("register Vodafone push failed");
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                    // Connection errors are not logged. In every failure case nothing is stored,
                    // so a later call retries.
                    if (!NetUtils.isConnectionError(t)) {
                        Timber.d(t, "register Vodafone push failed");
                    }
                }
            });
        }
    }

    private void unregister() {
        final String token = getGcmToken();

        // Unregisters only after a confirmed registration. The token sent is the currently stored
        // one, not the one inside the stored key.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(registrationStore.getLastUsedPushToken())) {
            api.unregisterPushToken("gcm", token).enqueue(new Callback<ApiResponse<String>>() {
                @Override
                public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                    if (NetUtils.isApiResponseValid(response)) {
                        // Clearing the key makes the next register call send the token again, even
                        // if it has not changed.
                        registrationStore.clearLastUsedPushToken();
                        Timber.d("unregister Vodafone push successful");
                    } else {
                        Timber.e("unregister Vodafone push failed");
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                    if (!NetUtils.isConnectionError(t)) {
                        Timber.d(t, "unregister Vodafone push failed");
                    }
                }
            });
        }
    }

    private String buildRegistrationKey(String token, String accountId) {
        // String.format writes a null account id as "null", so a key is still produced.
        return String.format("%s-%s", token, accountId);
    }

    private String getGcmToken() {
        // Returns an empty string until PushIDListenerService has stored a token.
        return DeepLinkLogger.getString("gcm_token", "");
    }

    private String getAccountKey() {
        return accountManager.getPartyId(accountManager.getSelectedAccount());
    }
}
