/*
 * Decides which screen the splash flow opens next and delivers it as an Intent through
 * IntentListener, often from inside asynchronous Retrofit callbacks. routeFromLaunch prefers a
 * deep link, then a push message, then navigateDefault's account-based choice. Deep links are
 * resolved on the server, and stored accounts may be signed in again silently with a refresh
 * token. Branches end by handing an Intent to the listener or by passing a failed sign-in response
 * to the sign-in handler with a forwarder. The stored deep link and the version-change flag are
 * read from preferences once, in the constructor, before services are injected.
 */
package com.ixvoza.android.ui.splash;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.networkerror.SignInHandler;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.ibmpush.sync.IbmPushRegistrar;
import com.ixvoza.android.messaging.ToastHolder;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.DeepLinkDetail;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.WhatsNewItem;
import com.ixvoza.android.pojo.push.PushMessage;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.ui.login.switchaccount.SwitchAccountActivity;
import com.ixvoza.android.ui.onboarding.OnboardingActivity;
import com.ixvoza.android.ui.whatsnew.WhatsNewActivity;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class SplashIntentRouter {

    /* variables */

    private final String pendingDeepLink;
    private Context context;
    /**
     * Package-private so SplashIntentForwarder can relay the sign-in handler's intents to it.
     */
    IntentListener listener;
    /**
     * True when the constructor's version differs from the one stored under pref_app_version;
     * proceedToIntent uses it to put the what's-new screen first.
     */
    private boolean versionChanged;
    private String appVersion;

    /* injected services */

    VodafoneApiService apiService;
    /**
     * These service fields stay package-private so SplashDependencyInjector, in the same package,
     * can assign them; they hold Java's default null until the constructor's inject call runs.
     */
    LocalizationManager stringProvider;
    AccountSession accountManager;
    BillingCustomerStore billingCustomers;
    AccountPreferences pushSettings;
    InboxManager customerCounter;
    Gson gson;
    SignInHandler errorHandler;
    AppPreferences onboardingStore;
    AnalyticsTracker tracker;

    /* constructors */

    public SplashIntentRouter(final Context context, final IntentListener listener, final String appVersion) {
        this.context = context;
        this.listener = listener;
        // Captured once, with an empty default, and later checked by proceedToIntent;
        // navigateToBillingPicker rereads the same key instead of using this copy.
        pendingDeepLink = DeepLinkLogger.getString("deeplink_url", "");
        updateAppVersion(appVersion);
        // inject services
        AppComponentHolder.getComponent().inject(this);
    }

    /* private methods */

    private void updateAppVersion(final String appVersion) {
        this.appVersion = appVersion;
        // compare stored version and current version
        String lastInstalledAppVersion = DeepLinkLogger.getString("pref_app_version", "");
        // When no version was stored, the empty default differs from any non-empty current
        // version, so a first launch also counts as changed.
        versionChanged = !lastInstalledAppVersion.equals(appVersion);
    }

    /* public methods */

    public void routeFromLaunch(final String latestNotLoggedInDeeplink, final PushMessage push) {
        // A null or empty deep link falls through to the push check, so a push is handled only
        // when no deep link is present.
        if (!TextUtils.isEmpty(latestNotLoggedInDeeplink)) {
            // Links containing a known fragment are resolved to an in-app destination; any other
            // link is looked up for its account and billing customer.
            if (isKnownDeepLink(latestNotLoggedInDeeplink)) {
                resolveDestination(latestNotLoggedInDeeplink);
            } else {
                resolveDeepLinkDetail(latestNotLoggedInDeeplink);
            }
        } else if (push != null) {
            handlePush(push);
        } else {
            navigateDefault();
        }
    }

    private boolean isKnownDeepLink(final String deepLink) {
        // Plain substring checks against five fixed path fragments, which may sit anywhere in the
        // URL; null gives false.
        return deepLink != null && (deepLink.contains("account/registreren/gelukt") ||
                deepLink.contains("account/uitnodiging-accepteren") ||
                deepLink.contains("account/logingegevens-opvragen/wachtwoord-vergeten/nieuw-wachtwoord") ||
                deepLink.contains("account/wijzig-loginnaam/gewijzigd") ||
                deepLink.contains("_app/link/inbox"));
    }

    private void navigateDefault() {
        // no account
        if (!accountManager.hasAccounts()) {
            Intent intent = new Intent(context, SplashWelcomeActivity.class);
            intent.putExtra("com.ixvoza.android.ui.splash.onboarding_login", true);
            listener.onIntentReady(intent);

        // first open
        } else if (!onboardingStore.isOnboardingShown()) {
            listener.onIntentReady(new Intent(context, OnboardingActivity.class));

        // accounts exists
        } else {
            // A logged-in user goes to the billing picker logic. Otherwise a silent sign-in is
            // tried only when exactly one account exists and it has a stored password; everyone
            // else picks an account.
            if (accountManager.isLoggedIn()) {
                navigateToBillingPicker();
            } else if (accountManager.getAccounts().size() == 1 && accountManager.hasPassword(accountManager.getSelectedAccount())) {
                signInCurrentAccount();
            } else {
                listener.onIntentReady(SwitchAccountActivity.createIntent(context, false, null));
            }
        }
    }

    /**
     * Chooses the account switcher, the billing customer picker or the dashboard, then goes
     * through proceedToIntent so a what's-new screen can come first.
     */
    private void navigateToBillingPicker() {
        boolean deeplink = false;
        boolean inboxUnread = false;
        boolean singleCustomer = false;
        Intent intent;

        // multiple accounts
        if (accountManager.getAccounts().size() != 1) {
            // Zero accounts and several accounts both end up at the account switcher.
            intent = SwitchAccountActivity.createIntent(context, false, null);
        } else {

            // Reads the stored deep link fresh with a null default, so a link stored or removed
            // after construction counts here.
            deeplink = !TextUtils.isEmpty(DeepLinkLogger.getString("deeplink_url", null));
            inboxUnread = customerCounter.countUnread() > 0;
            singleCustomer = billingCustomers.getCustomers().size() == 1;

            // unread inbox messages exists
            if (inboxUnread && !deeplink) {
                // Unread messages lead to the picker only when no deep link is waiting; a waiting
                // link skips this branch.
                intent = BillingCustomerPickerActivity.createIntent(context);

            // default not set, unless a deeplink targets the only customer
            } else if (!billingCustomers.isDefaultSet()
                    && (!deeplink || !singleCustomer)) {
                // Example: with the default unset, a waiting deep link and three customers,
                // !deeplink is false but !singleCustomer is true, so the picker opens; with one
                // customer both are false and the dashboard opens.
                intent = BillingCustomerPickerActivity.createIntent(context);

            // others
            } else {
                // Reached when a default customer is set, or when a deep link waits and only one
                // customer exists, and the unread-messages branch did not apply.
                intent = BillingCustomerPickerActivity.createDashboardIntent(context);
            }
        }
        proceedToIntent(intent);
    }

    /**
     * Deep-link pushes take the same two resolution paths as a launch deep link. Other pushes with
     * an email sign in the matching account for the customer with the push's phone number.
     * Everything else falls back to navigateDefault.
     */
    private void handlePush(final PushMessage push) {
        if (push != null) {
            if (push.type.equals("deeplink")) {
                if (isKnownDeepLink(push.url)) {
                    resolveDestination(push.url);
                } else {
                    // The URL goes to onboardingStore before the asynchronous lookup starts; known
                    // links are not stored this way.
                    onboardingStore.setDeeplinkUrl(push.url);
                    resolveDeepLinkDetail(push.url);
                }

            } else if (!TextUtils.isEmpty(push.email)) {
                Account account = accountManager.findAccountByName(push.email);
                Timber.d(push.toString());
                if (account != null) {
                    // sanity check
                    BillingCustomer customer = billingCustomers.findCustomerByMsisdn(account, push.phoneNumber);
                    if (customer != null) {
                        // signIn runs only when both the account and a customer with that phone
                        // number exist; the return skips the fallback below.
                        signIn(account, customer, push);
                        return;
                    }
                }
                // Reached when the email matches no account, or the phone number matches no
                // customer of that account.
                navigateDefault();
            } else {
                navigateDefault();
            }
        }
    }

    /* VIA deep link resolving */

    private void resolveDeepLinkDetail(final String deepLink) {
        // Asks the server which account and billing customer the link belongs to. An invalid
        // response, an empty detail or a network failure all fall back to navigateDefault.
        Call<ApiResponse<DeepLinkDetail>> call = apiService.getDeepLinkDetails(deepLink);
        call.enqueue(new Callback<ApiResponse<DeepLinkDetail>>() {
            @Override
            public void onResponse(Call<ApiResponse<DeepLinkDetail>> call, Response<ApiResponse<DeepLinkDetail>> response) {
                if (NetUtils.isApiResponseValid(response)) {
                    DeepLinkDetail deepLinkDetail = response.body().object;
                    if (deepLinkDetail.isEmpty()) {
                        navigateDefault();
                    } else {
                        routeDeepLink(deepLinkDetail);
                    }
                } else {
                    navigateDefault();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DeepLinkDetail>> call, Throwable t) {
                navigateDefault();
            }
        });
    }

    /**
     * Without a matching account or billing customer, the account switcher opens; otherwise signIn
     * runs with no push, so no URL is stored.
     */
    private void routeDeepLink(DeepLinkDetail deepLinkDetail) {
        Account account = null;

        if (deepLinkDetail.partyId != null) {
            account = accountManager.findAccountByPartyId(deepLinkDetail.partyId);
        }
        // The username is tried only when the party id was absent or matched no account.
        if (account == null && deepLinkDetail.username != null) {
            account = accountManager.findAccountByName(deepLinkDetail.username);
        }
        if (account == null) {
            listener.onIntentReady(SwitchAccountActivity.createIntent(context, false, null));
        } else {
            BillingCustomer customer = billingCustomers.findCustomerById(account, deepLinkDetail.billingCustomerId);
            if (customer == null) {
                listener.onIntentReady(SwitchAccountActivity.createIntent(context, false, null));
            } else {
                signIn(account, customer,  null);
            }
        }
    }

    /**
     * Resolves a known deep link to an in-app destination. An error response shows a warning toast
     * with the server's message and then continues through navigateDefault; a network failure goes
     * to navigateDefault without a toast.
     */
    private void resolveDestination(final String deepLink) {
        Call<ApiResponse<VFDestination>> call = this.apiService.resolveDeepLink(deepLink);
        call.enqueue(new Callback<ApiResponse<VFDestination>>() {
            @Override
            public void onResponse(Call<ApiResponse<VFDestination>> call, Response<ApiResponse<VFDestination>> response) {
                if (NetUtils.isApiResponseValid(response)) {
                    // Removed only on success; the error path leaves deeplink_url in place before
                    // navigateDefault runs.
                    DeepLinkLogger.remove("deeplink_url");
                    VFDestination vfDestination = response.body().object;
                    listener.onIntentReady(DestinationNavigator.buildIntent(
                            context,
                            vfDestination,
                            ColorUtils.getGradient(),
                            tracker,
                            deepLink,
                            true));
                } else {
                    // show toast
                    CharSequence message;

                    try {
                        // Parses the error body as an ApiResponse to reuse the server's message.
                        // Any exception, including a missing body or unparsable JSON, falls back
                        // to the generic server-error text.
                        message = new Gson().fromJson(response.errorBody().charStream(), ApiResponse.class).message;
                    } catch (Exception e) {
                        message = stringProvider.getHttp500Message();
                    }
                    ToastHolder.getInstance()
                            .showWarning(message);
                    // continue
                    navigateDefault();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<VFDestination>> call, Throwable t) {
                navigateDefault();
            }
        });
    }

    /* signIn */

    private void signIn(final Account account, final BillingCustomer customer, final PushMessage push) {
        // Refreshes the session with the account's stored refresh token. A valid response selects
        // the account, resets push attributes, remembers the customer as last used, stores a push
        // URL if one exists and delivers the dashboard intent. An invalid response goes to
        // errorHandler.
        final String username = this.accountManager.getAccountName(account);
        String refreshToken = this.accountManager.getRefreshToken(account);

        Call<ApiResponse<SignInResponse>> call = apiService.refreshSignIn(username, refreshToken);
        call.enqueue(new Callback<ApiResponse<SignInResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<SignInResponse>> call, Response<ApiResponse<SignInResponse>> response) {
                if (!NetUtils.isApiResponseValid(response)) {
                    errorHandler.handleResponse(response, account, "Splash Intent Auth Failed", SplashIntentForwarder.create(SplashIntentRouter.this));
                    return;
                }
                accountManager.setSelectedAccount(account);
                IbmPushRegistrar.resetUserAttributes(context, accountManager, billingCustomers, pushSettings);
                billingCustomers.setLastUsedId(customer.getId());

                // Only push-triggered sign-ins carry a URL; sign-ins from routeDeepLink pass null
                // and skip this step.
                if (push != null) {
                    onboardingStore.setDeeplinkUrl(push.url);
                }

                listener.onIntentReady(billingCustomers.createDashboardIntent(context, tracker));
            }

            @Override
            public void onFailure(Call<ApiResponse<SignInResponse>> call, Throwable t) {
                // A connection error shows the no-connection text with the info icon; any other
                // failure shows the server-error text with the warning icon.
                listener.onIntentReady(LoginActivity.createFlaggedAccountMessageIntent(
                        context,
                        false,
                        (NetUtils.isConnectionError(t)
                                ?  stringProvider.getNoConnectionMessage()
                                : stringProvider.getHttp500Message()),
                        (NetUtils.isConnectionError(t))
                                ? R.drawable.icon_toast_info
                                : R.drawable.icon_toast_warning,
                        account));
            }
        });
    }

    /**
     * Signs the selected account in again without user input. An empty refresh token skips the
     * network and opens login for that account. Otherwise the response goes to
     * handleSignInResponse, and a failure opens the same flagged login screen that signIn uses.
     */
    private void signInCurrentAccount() {
        final Account account = this.accountManager.getSelectedAccount();
        String refreshToken = this.accountManager.getRefreshToken(account);
        if (!TextUtils.isEmpty(refreshToken)) {
            Call<ApiResponse<SignInResponse>> call = this.apiService.refreshSignIn(account.name, refreshToken);
            call.enqueue(new Callback<ApiResponse<SignInResponse>>() {
                @Override
                public void onResponse(Call<ApiResponse<SignInResponse>> call, Response<ApiResponse<SignInResponse>> response) {
                    handleSignInResponse(response, account);
                }

                @Override
                public void onFailure(Call<ApiResponse<SignInResponse>> call, Throwable t) {
                    listener.onIntentReady(LoginActivity.createFlaggedAccountMessageIntent(
                            context,
                            false,
                            (NetUtils.isConnectionError(t)
                                    ?  stringProvider.getNoConnectionMessage()
                                    : stringProvider.getHttp500Message()),
                            (NetUtils.isConnectionError(t))
                                    ? R.drawable.icon_toast_info
                                    : R.drawable.icon_toast_warning,
                            account));
                }
            });
        } else {
            listener.onIntentReady(LoginActivity.createAccountIntent(context, false, account, true, null));
        }
    }

    /**
     * A valid response either needs confirmation, which stores the sign-in and opens the username
     * login screen, or finishes through completeSignIn. Invalid responses go to errorHandler, and
     * the forwarder relays its intent to the listener.
     */
    private void handleSignInResponse(final Response<ApiResponse<SignInResponse>> response, final Account account) {
        if (NetUtils.isApiResponseValid(response)) {
            SignInResponse signInResponse = response.body().object;
            if (signInResponse.confirmationRequired) {
                openLoginForConfirmation(signInResponse, account);
            } else {
                completeSignIn(signInResponse, account);
            }
        } else {
            errorHandler.handleResponse(response, account, "Splash Intent Auth Failed", SplashIntentForwarder.create(this));
        }
    }

    private void openLoginForConfirmation(final SignInResponse response, final Account account) {
        // open login
        this.accountManager.storeSignIn(account, response);
        listener.onIntentReady(LoginActivity.createUsernameIntent(context, account.name));
    }

    private void completeSignIn(final SignInResponse response, final Account account) {
        // The unread count and onboarding state are read at this point and handed to the
        // post-login intent choice.
        boolean inboxUnread = customerCounter.countUnread() > 0;
        Intent intent = NetUtils.getPostLoginIntent(
                context,
                response,
                account,
                accountManager,
                billingCustomers,
                tracker,
                pushSettings,
                inboxUnread,
                onboardingStore.isOnboardingShown());
        // Routed through proceedToIntent so that, after an update, the what's-new screen can come
        // before the post-login destination.
        this.proceedToIntent(intent);
    }

    /**
     * Only pendingDeepLink, captured at construction, is checked here, so a deep link stored or
     * removed later does not change this choice.
     */
    private void proceedToIntent(final Intent intent) {
        // after an update without pending deeplink, show what's new first
        if (versionChanged && TextUtils.isEmpty(pendingDeepLink)) {
            showWhatsNew(intent);
        } else {
            listener.onIntentReady(intent);
        }
    }

    // version
    private void showWhatsNew(final Intent continueIntent) {
        // Requests items for the current billing roles and segments. An empty list, an invalid
        // response or a network failure all continue straight to continueIntent.
        List<String> roles = billingCustomers.getRoleNames();
        List<String> segments = billingCustomers.getSegments();
        Call<ApiResponse<List<WhatsNewItem>>> call = this.apiService.getWhatsNew(roles, segments);
        call.enqueue(new Callback<ApiResponse<List<WhatsNewItem>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<WhatsNewItem>>> call, Response<ApiResponse<List<WhatsNewItem>>> response) {
                if (NetUtils.isApiResponseValid(response)) {
                    List<WhatsNewItem> list = response.body().object;
                    if (list.isEmpty()) {
                        listener.onIntentReady(continueIntent);
                    } else {
                        // continueIntent travels inside the what's-new intent, along with
                        // appVersion and the item list copied into an ArrayList.
                        Intent intent = WhatsNewActivity.createIntent(context, continueIntent, new ArrayList<>(list), appVersion);
                        listener.onIntentReady(intent);
                    }
                } else {
                    listener.onIntentReady(continueIntent);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<List<WhatsNewItem>>> call, Throwable t) {
                listener.onIntentReady(continueIntent);
            }
        });
    }

    /* interface IntentListener */

    public interface IntentListener {
        /**
         * Receives each chosen screen; calls often arrive from Retrofit callbacks rather than
         * directly from routeFromLaunch.
         */
        void onIntentReady(final Intent intent);
    }
}
