/*
 * Turns a deep link into an Intent by asking the backend for its destination. It reads the
 * selected account's access token and the active customer's id, sends them with the link through
 * ApiClient, and reports back asynchronously through ResolveCallback, calling either onResolved or
 * onError for each request. Its six collaborators are package-private fields, filled when the
 * constructor hands itself to the component's inject, or set through DeeplinkResolverInjector.
 */
package com.ixvoza.android.messaging;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Resolves deep links from marketing messages to in-app destinations
 */
public class DeeplinkResolver {

    public DeeplinkResolver() {
        // Injection happens here, so AppComponentHolder.init must already have run, as App does on
        // start.
        AppComponentHolder.getComponent().inject(this);
    }

    ApiClient api;

    AnalyticsTracker tracker;

    Gson gson;

    AccountSession accountHelper;

    BillingCustomerStore userProvider;

    LocalizationManager resourceProvider;

    public interface ResolveCallback {
        /**
         * The delay passed here comes from DestinationNavigator.timeoutFor for the resolved
         * destination.
         */
        void onResolved(Intent intent, int timeoutMillis);
        void onError(CharSequence resId);
    }

    /*
     * Resolves the given deep link to a destination intent
     * @param callback callback for destination resolve request
     */
    public void resolveDeeplink(final String deeplink, final Context context, final ResolveCallback callback) {
        final Account selectedAccount = accountHelper.getSelectedAccount();
        final String accessToken = accountHelper.getAccessToken(selectedAccount);

        String userId  = userProvider.getActiveCustomer().getId();

        api.getDeepLinkDestination(userId, deeplink, accessToken, new Callback<ApiResponse<VFDestination>>() {
            @Override
            public void onResponse(Call<ApiResponse<VFDestination>> call, Response<ApiResponse<VFDestination>> response) {
                if (NetUtils.isApiResponseValid(response)) {

                    VFDestination dest = response.body().object;

                    int delay = DestinationNavigator.timeoutFor(dest);

                    Intent intent = DestinationNavigator.buildIntent(context, dest,
                            ColorUtils.getDefaultColor(), tracker,
                            deeplink,
                            true);
                    callback.onResolved(intent, delay);

                } else {
                    // On any rejected response the stored deeplink_url entry is removed before the
                    // error is reported.
                    DeepLinkLogger.remove("deeplink_url");

                    CharSequence message = NetUtils.parseErrorMessage(response, gson);

                    // Falls back to the generic server-error text when the response carries no
                    // readable message.
                    if (TextUtils.isEmpty(message)) {
                        message = resourceProvider.getDashboardHttp500Text();
                    }

                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<VFDestination>> call, Throwable t) {
                // A transport failure, where no response arrived, always reports the no-connection
                // text.
                callback.onError(resourceProvider.getDashboardNoConnectionText());
            }
        });
    }

}
