/*
 * Static network helpers used around API calls and login. They check a Retrofit ApiResponse, turn
 * error descriptions and error bodies into HTML text, and classify connection errors. They also
 * read connectivity and roaming state and find a non-loopback IP address. getPostLoginIntent
 * chooses the screen after sign-in and is the only helper with side effects: it stores the
 * sign-in, resets push user attributes and may change the billing customer store's last-used id.
 */
package com.ixvoza.android.util;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.App;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.network.NetworkException;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.ibmpush.sync.IbmPushRegistrar;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.ui.login.ConfirmEmailActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.ui.onboarding.OnboardingActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * General network utilities
 */
public final class NetUtils {
    /**
     * Do not instantiate
     */
    private NetUtils() {
        super();
    }

    /**
     * A successful HTTP status alone is not enough; the body and its object payload must both be
     * present.
     */
    public static <T> boolean isApiResponseValid(Response<ApiResponse<T>> response) {
        return response.isSuccessful() && (response.body() != null) &&
                (response.body().object != null);
    }

    /**
     * Returns the description of a network exception as HTML, if available
     */
    public static CharSequence getErrorHtml(Throwable throwable) {
        if (throwable instanceof NetworkException) {
            final String description = ((NetworkException) throwable).getDescription();
            if (description != null) {
                // Only NetworkException carries a description; any other throwable, or a null
                // description, gives null.
                return Html.fromHtml(description);
            }
        }
        return null;
    }

    /**
     * If a parsable message available, returns it from an error body
     */
    public static <T> CharSequence parseErrorMessage(Response<T> response, Gson gson) {
        // Only failed responses with an error body are parsed, and successful ones return null.
        if (response.isSuccessful() || response.errorBody() == null) {
            return null;
        }
        // We need to parse the error body in order to get the error messages:
        final java.lang.reflect.Type type = new TypeToken<ApiResponse<Object>>(){}.getType();
        try {
            // errorBody().string() consumes the body, so it can be read only once per response.
            final ApiResponse<Object> errorResponse = gson.fromJson(response.errorBody().string(), type);
            // A body that parses as JSON null returns null instead of a message.
            return errorResponse == null ? null : Html.fromHtml(errorResponse.message);
            // Give up if it fails
        } catch (IOException | JsonSyntaxException | NullPointerException e) {
            // An unreadable or malformed body yields null rather than an exception.
            return null;
        }
    }

    /**
     * The sign-in is stored and push attributes are reset before any intent is built. Screens are
     * chosen in priority order: email confirmation, then onboarding, then a billing customer
     * shortcut, then the picker. forbidShortcut skips both shortcuts and always leads to the
     * picker once onboarding is done.
     */
    public static Intent getPostLoginIntent(Context context, SignInResponse signInResponse,
                                            Account account, AccountSession session,
                                            BillingCustomerStore billingCustomerStore,
                                            AnalyticsTracker tracker, AccountPreferences preferences,
                                            boolean forbidShortcut, boolean onboardingShown) {

        session.storeSignIn(account, signInResponse);
        IbmPushRegistrar.resetUserAttributes(context, session, billingCustomerStore, preferences);
        final Intent intent;
        if (signInResponse.confirmationRequired) {
            intent = new Intent(context, ConfirmEmailActivity.class);
        } else if (!onboardingShown) {
            intent = new Intent(context, OnboardingActivity.class);
        } else {
            // The single-customer shortcut needs exactly one customer and a non-empty stored
            // deeplink_url. It marks that customer as last used and opens the active customer's
            // dashboard destination.
            if (!forbidShortcut &&
                    (billingCustomerStore.getCustomers().size() == 1) &&
                    !TextUtils.isEmpty(DeepLinkLogger.getString("deeplink_url", null))) {
                // User has only one billing customer, and we've got a valid
                // deep-link, so skip the picker:
                billingCustomerStore.setLastUsedId(((BillingCustomer) billingCustomerStore.getCustomers().get(0)).getId());
                intent = billingCustomerStore.createDestinationIntent(context, tracker,
                        billingCustomerStore.getActiveCustomer().dashboardDestination);

            } else if (!forbidShortcut && billingCustomerStore.isDefaultSet()) {
                // User has a preferred/default billing customer, go straight
                // to the dashboard for that one:
                billingCustomerStore.setLastUsedId(billingCustomerStore.getDefaultId());
                // The default customer is made the last-used one before the dashboard intent is
                // built.
                intent = billingCustomerStore.createDashboardIntent(context, tracker);
            } else {
                intent = BillingCustomerPickerActivity.createIntent(context);
            }
        }
        return intent;
    }

    /**
     * Returns true if the throwable is a SocketException or an UnknownHostException.
     */
    public static boolean isConnectionError(Throwable throwable) {
        // Only these two exact types count; a wrapped cause or any other IOException returns
        // false.
        return throwable instanceof SocketException
                || throwable instanceof UnknownHostException;
    }

    public static boolean isRoaming() {
        final NetworkInfo netInfo = getActiveNetworkInfo();

        // With no active network, the device counts as not roaming.
        return netInfo != null && netInfo.isRoaming();
    }

    public static NetworkInfo getActiveNetworkInfo() {
        final ConnectivityManager cm =
                (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the application instance, so no activity is needed. getActiveNetworkInfo returns
        // null when there is no active network.
        return cm.getActiveNetworkInfo();
    }

    /**
     * Get IP address from first non-localhost interface
     * @param useIPv4  true=return ipv4, false=return ipv6
     * @return  address or empty string
     */
    public static String getIpAddress(boolean useIPv4)
    {
        String result = "";
        try {
            // Interfaces and addresses are scanned in enumeration order, and the first
            // non-loopback address of the wanted family wins. Any exception during the scan leaves
            // the empty string as the result.
            final List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                final List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        final String sAddr = addr.getHostAddress();

                        // An address string without a colon is treated as IPv4.
                        final boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else if (!isIPv4) {
                            final int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
                            // For example, fe80::1%wlan0 becomes FE80::1.
                            result = delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            return result;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
            // Ignored
        }
        // Empty string when no address of the wanted family was found.
        return result;
    }
}
