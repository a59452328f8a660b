/*
 * Tracks the app's accounts in the Android AccountManager and which of them is selected, storing
 * credentials, tokens, identifiers and billing customers as account user data. The selected
 * account is cached in a field and lazily restored by ensureSelectedAccount from last-used values
 * in DeepLinkLogger, which storeSignIn writes. Most getters go through getSelectedAccount or
 * ensureSelectedAccount first. getOrCreateAccount finds or adds an account, and storeSignIn
 * records a sign-in response on the selected one, merging the returned billing customers into
 * those already stored. Logging out clears credentials but keeps the account, while removeAccount
 * deletes it and clears the cached selection.
 */
package com.ixvoza.android.components.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.App;
import com.ixvoza.android.R;
import com.ixvoza.android.util.ListDiffUtils;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Subscriber;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.pojo.response.SsoData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.LOLLIPOP_MR1;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

public class AccountSession {

    /**
     * Every account is created and queried under this type. It is also the auth token type used by
     * storeSignIn, setCredentials and logOut, whereas isLoggedIn and getAuthToken peek the token
     * type given by the package_name string resource.
     */
    private static final String ACCOUNT_TYPE = "com.ixvoza.android";
    private static final String KEY_CONFIRMATION_REQUIRED = "confirmation_required";
    private static final String KEY_TOKEN_EXPIRES = "token_expires";
    private static final String KEY_PARTY_ID = "account_party_id";
    private static final String KEY_NAME = "account_name";
    private static final String KEY_UUID = "account_uuid";
    private static final String KEY_OPEN_ID_ACCESS_TOKEN = "open_id_access_token";
    private static final String KEY_OPEN_ID_REFRESH_TOKEN = "open_id_refresh_token";
    private static final String KEY_WELCOME_NOTIFICATION = "welcome_notification";

    private final AccountManager accountManager;

    /**
     * Cached selection: null until ensureSelectedAccount resolves it or a setter assigns it, and
     * reset by clearIfSelected when that account is removed.
     */
    private Account selectedAccount;

    public AccountSession(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * @return true if there is at least one account of this app's type.
     */
    public boolean hasAccounts() {
        try {
            // Querying accounts can throw SecurityException when the app lacks access; that is
            // logged and treated as having no accounts.
            return accountManager.getAccountsByType(ACCOUNT_TYPE).length > 0;
        } catch (SecurityException e) {
            Timber.v(e, "Security exception when querying accounts");
        }
        return false;
    }

    /**
     * Tests if the selected account is logged in with a valid auth token
     */
    public boolean isLoggedIn() {
        ensureSelectedAccount();
        // Logged in means a token exists, no confirmation is pending, and the stored expiry (in
        // epoch seconds) is more than 120 seconds ahead. For example, at 1,000,000 s now,
        // token_expires must be at least 1,000,121. The expiry is parsed only when the first two
        // checks pass, and Long.parseLong throws if it is missing at that point.
        return accountManager.peekAuthToken(selectedAccount, App.getInstance().getString(R.string.package_name)) != null
                && !Boolean.parseBoolean(accountManager.getUserData(selectedAccount, KEY_CONFIRMATION_REQUIRED))
                && Long.parseLong(accountManager.getUserData(selectedAccount, KEY_TOKEN_EXPIRES)) > MILLISECONDS.toSeconds(System.currentTimeMillis()) + 120;
    }

    public Account getSelectedAccount() {
        ensureSelectedAccount();
        return selectedAccount;
    }

    public void setSelectedAccount(Account selectedAccount) {
        this.selectedAccount = selectedAccount;
    }

    /**
     * Restores the selected account from the last used party id, then the last used name, then the first account.
     */
    protected void ensureSelectedAccount() {
        // This only runs while nothing is selected, so an explicit selection is never overridden.
        // Each fallback is tried only if the previous one found nothing.
        if (selectedAccount == null) {
            String lastUsedPartyId = DeepLinkLogger.getString("last_used_party_id", null);
            if (lastUsedPartyId != null) {
                selectedAccount = findAccountByPartyId(lastUsedPartyId);
            }

            if (selectedAccount == null) {
                String lastUsedAccountName = DeepLinkLogger.getString("last_used_account_name", null);
                if (lastUsedAccountName != null) {
                    selectedAccount = findAccountByName(lastUsedAccountName);
                }
            }

            if (selectedAccount == null) {
                try {
                    // A SecurityException here leaves selectedAccount null.
                    selectedAccount = accountManager.getAccountsByType(ACCOUNT_TYPE)[0];
                } catch (SecurityException e) {
                    Timber.v(e, "Security exception when querying accounts");
                }
            }
        }
    }

    public Account getOrCreateAccount(String username, String partyId, String password) {
        // Lookup prefers the party id and falls back to the display name. An existing account gets
        // the new password and becomes selected through setCredentials; a newly created one does
        // not change the selection.
        Account account = findAccount(partyId, username);
        if (account == null) {
            account = createAccount(username, partyId, password);
        } else {
            setCredentials(account, password);
        }
        return account;
    }

    public Account createAccount(String username, String partyId, String password) {
        // The account name is the username. A random UUID and the party id are stored alongside
        // it, and the welcome notification flag starts as true.
        Account account = new Account(username, ACCOUNT_TYPE);
        accountManager.addAccountExplicitly(account, password, null);
        accountManager.setUserData(account, KEY_UUID, UUID.randomUUID().toString());
        accountManager.setUserData(account, KEY_PARTY_ID, partyId);
        setWelcomeNotification(account, true);
        return account;
    }

    /**
     * Reports the result of removeAccount on the thread that called it, through the Handler
     * created there.
     */
    public interface SignOutCallback {
        void onSuccess();

        void onFailure();
    }

    public void removeAccount(final Activity activity, final Account account, final SignOutCallback callback) {
        // From API 22 the Activity-taking overload is used, and the result arrives in a Bundle
        // under KEY_BOOLEAN_RESULT; older versions use the deprecated overload that returns a
        // Boolean. new Handler() binds the callback to the calling thread's Looper, so this must
        // be called from a thread that has one.
        if (SDK_INT >= LOLLIPOP_MR1) {
            accountManager.removeAccount(account, activity, new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        if (future.getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
                            // onSuccess runs before the cached selection is cleared, so the
                            // callback still sees the removed account as selected.
                            callback.onSuccess();
                            clearIfSelected(account);
                        } else {
                            callback.onFailure();
                        }
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        Timber.d(e, "Failed to remove account 22+");
                        callback.onFailure();
                    }
                }
            }, new Handler());
        } else {
            //noinspection deprecation
            accountManager.removeAccount(account, new AccountManagerCallback<Boolean>() {
                @Override
                public void run(AccountManagerFuture<Boolean> future) {
                    try {
                        if (future.getResult()) {
                            callback.onSuccess();
                            clearIfSelected(account);
                        } else {
                            callback.onFailure();
                        }
                    } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                        Timber.d(e, "Failed to remove account pre 22");
                        callback.onFailure();
                    }
                }
            }, new Handler());
        }
    }

    /**
     * Will delete the tokens of the account provided as the parameters
     */
    public Account logOut(Account account, String method) {
        // Removes the password and the OpenID tokens and invalidates the auth token stored under
        // ACCOUNT_TYPE. The account and its other user data are kept, and the same account is
        // returned to the caller.
        accountManager.setPassword(account, null);
        accountManager.setUserData(account, KEY_OPEN_ID_ACCESS_TOKEN, null);
        accountManager.setUserData(account, KEY_OPEN_ID_REFRESH_TOKEN, null);
        accountManager.invalidateAuthToken(ACCOUNT_TYPE, accountManager.peekAuthToken(account, ACCOUNT_TYPE));

        Answers.getInstance().logCustom(new CustomEvent("Log Out")
                .putCustomAttribute("Method", method));
        return account;
    }

    /**
     * Will delete the tokens of the selected account
     */
    public Account logOutSelected(String method) {
        Account account = getSelectedAccount();
        return logOut(account, method);
    }

    private void clearIfSelected(Account account) {
        // After clearing, the next getSelectedAccount runs the restore order in
        // ensureSelectedAccount again.
        if (account.equals(selectedAccount)) {
            selectedAccount = null;
        }
    }

    @Deprecated
    public Account findAccountByName(String accountName) {
        // Compares against getAccountName (the stored display name, or else the account name), so
        // accountName must be non-null; the first match wins.
        for (Account a : getAccounts()) {
            if (accountName.equals(getAccountName(a))) {
                return a;
            }
        }
        return null;
    }

    public Account findAccountByPartyId(String partyId) {
        // A null party id returns null without querying, and accounts with no stored party id
        // never match.
        if (partyId != null) {
            for (Account a : getAccounts()) {
                String userData = accountManager.getUserData(a, KEY_PARTY_ID);
                if (userData != null && partyId.equals(userData)) {
                    return a;
                }
            }
        }
        return null;
    }

    private Account findAccount(String partyId, String username) {
        Account account = findAccountByPartyId(partyId);
        if (account == null) {
            account = findAccountByName(username);
        }
        return account;
    }

    /**
     * @return A list of all accounts of this app's type.
     */
    public List<Account> getAccounts() {
        List<Account> accounts;
        try {
            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
            // remove items. A SecurityException gives an empty mutable list instead.
            accounts = Arrays.asList(accountManager.getAccountsByType(ACCOUNT_TYPE));
        } catch (SecurityException e) {
            Timber.v(e, "Security exception when querying accounts");
            accounts = new ArrayList<>();
        }
        return accounts;
    }

    public void storeSignIn(Account account, SignInResponse response) {
        // Selecting first matters, because every write below, and mergeBillingCustomers, targets
        // selectedAccount.
        selectedAccount = account;

        if (response != null && response.user != null) {
            accountManager.setAuthToken(selectedAccount, ACCOUNT_TYPE, response.user.accessToken);
            accountManager.setUserData(selectedAccount, KEY_CONFIRMATION_REQUIRED, String.valueOf(response.confirmationRequired));
            accountManager.setUserData(selectedAccount, KEY_TOKEN_EXPIRES, String.valueOf(response.user.tokenExpires));

            // Party id and display name are written only when a party id comes back; otherwise an
            // earlier display name survives.
            if (response.user.partyId != null) {
                accountManager.setUserData(selectedAccount, KEY_PARTY_ID, response.user.partyId);
                accountManager.setUserData(selectedAccount, KEY_NAME, response.user.username);
            }
            storeSsoData(selectedAccount, response.sso);

            // Customers are merged with those already stored, enriched from the response, and then
            // saved as one JSON list.
            List<BillingCustomer> customers = mergeBillingCustomers(response);
            copyCustomerDetails(response, customers);
            BillingCustomerStorage.saveBillingCustomers(accountManager, selectedAccount, customers);
        }
        // The last-used name is written even for a null response. The last-used party id is
        // written only when there is a user, and it may be null. ensureSelectedAccount reads both
        // values.
        DeepLinkLogger.putString("last_used_account_name", getSelectedAccountName());
        if (response != null && response.user != null) {
            DeepLinkLogger.putString("last_used_party_id", response.user.partyId);
        }
    }

    public void storeSsoData(Account account, SsoData ssoData) {
        // A null SsoData leaves the previous OpenID tokens in place.
        if (ssoData != null) {
            accountManager.setUserData(account, KEY_OPEN_ID_ACCESS_TOKEN, ssoData.accessToken);
            accountManager.setUserData(account, KEY_OPEN_ID_REFRESH_TOKEN, ssoData.refreshToken);
        }
    }

    private List<BillingCustomer> mergeBillingCustomers(SignInResponse response) {
        List<BillingCustomer> customers = BillingCustomerStorage.loadBillingCustomers(accountManager, selectedAccount);
        // With nothing stored, the response list is taken as is, possibly null. Otherwise the
        // stored list is edited in place from the two lists ListDiffUtils fills, so surviving
        // stored entries keep their order and new ones are appended.
        if (customers.isEmpty()) {
            customers = response.billingCustomers;
        } else {
            List<BillingCustomer> toAdd = new ArrayList<>();
            List<BillingCustomer> toRemove = new ArrayList<>();
            ListDiffUtils.addSymmetricDifference(customers, response.billingCustomers, toAdd, toRemove);
            customers.removeAll(toRemove);
            customers.addAll(toAdd);
        }
        return customers;
    }

    private void copyCustomerDetails(SignInResponse response, List<BillingCustomer> customers) {
        int i = 0;
        // For each merged customer, the first equal customer in the response supplies the label,
        // destinations, support, segment, endpoint and tracking. Its subscribers are reconciled
        // the same way as the customers: removals first, then roleName copied onto the remaining
        // equal subscribers, then additions appended.
        for (BillingCustomer newCustomer : customers) {
            if (response.billingCustomers != null) {
                for (BillingCustomer signInCustomer : response.billingCustomers) {
                    if (newCustomer.equals(signInCustomer)) {
                        newCustomer.setLabel(signInCustomer.getLabel());
                        newCustomer.dashboardDestination = signInCustomer.dashboardDestination;
                        newCustomer.support = signInCustomer.support;
                        newCustomer.segment = signInCustomer.segment;
                        newCustomer.dashboardNotificationsEndpoint = signInCustomer.dashboardNotificationsEndpoint;
                        newCustomer.defaultTracking = signInCustomer.defaultTracking;
                        newCustomer.onboardingChatbotDestination = signInCustomer.onboardingChatbotDestination;

                        List<Subscriber> toAdd = new ArrayList<>();
                        List<Subscriber> toRemove = new ArrayList<>();
                        ListDiffUtils.addSymmetricDifference(newCustomer.subscribers, signInCustomer.subscribers, toAdd, toRemove);
                        newCustomer.subscribers.removeAll(toRemove);

                        for (Subscriber newSubscriber : newCustomer.subscribers) {
                            for (Subscriber signInSubscriber : signInCustomer.subscribers) {
                                if (newSubscriber.equals(signInSubscriber)) {
                                    newSubscriber.roleName = signInSubscriber.roleName;
                                }
                            }
                        }

                        newCustomer.subscribers.addAll(toAdd);
                        break;
                    }
                }
            }

            // i counts every customer, not only those lacking a colour. So with three customers
            // where only the third has no colour, that one gets setAvatarColor(2).
            if (TextUtils.isEmpty(newCustomer.getColor())) {
                newCustomer.setAvatarColor(i);
            }
            i++;
        }
    }

    public String getPassword(Account logoutAccount) {
        return accountManager.getPassword(logoutAccount);
    }

    public String getAuthToken() {
        ensureSelectedAccount();
        // peekAuthToken returns only a cached token, or null, without contacting an authenticator.
        return accountManager.peekAuthToken(selectedAccount, App.getInstance().getString(R.string.package_name));
    }

    public String getPartyId(Account account) {
        return accountManager.getUserData(account, KEY_PARTY_ID);
    }

    public String getAccountName(Account account) {
        String displayName = accountManager.getUserData(account, KEY_NAME);
        // Falls back to the platform account name, which createAccount sets to the username.
        return displayName == null ? account.name : displayName;
    }

    public String getSelectedAccountName() {
        ensureSelectedAccount();
        return getAccountName(selectedAccount);
    }

    public String getAccountUuid() {
        // Reads the field without calling ensureSelectedAccount, so it depends on the selection
        // having been resolved already.
        return accountManager.getUserData(selectedAccount, KEY_UUID);
    }

    public String getAccessToken(Account account) {
        return accountManager.getUserData(account, KEY_OPEN_ID_ACCESS_TOKEN);
    }

    public String getRefreshToken(Account account) {
        return accountManager.getUserData(account, KEY_OPEN_ID_REFRESH_TOKEN);
    }

    /**
     * Will delete the tokens of the account provided as the parameters
     */
    public void clearCredentials(Account account, String method) {
        Answers.getInstance().logCustom(new CustomEvent("Log Out")
                .putCustomAttribute("Method", method));
        accountManager.setPassword(account, null);
        accountManager.setUserData(account, KEY_OPEN_ID_ACCESS_TOKEN, null);
        accountManager.setUserData(account, KEY_OPEN_ID_REFRESH_TOKEN, null);
    }

    public void setCredentials(Account account, String password) {
        // The current auth token is read before setPassword and stored again afterwards, because
        // changing the password on Android drops the account's auth tokens. It is read through
        // getAuthToken's token type and written back under ACCOUNT_TYPE.
        selectedAccount = account;
        String authToken = getAuthToken();
        accountManager.setPassword(account, password);
        accountManager.setAuthToken(selectedAccount, ACCOUNT_TYPE, authToken);
    }

    public boolean hasPassword(Account account) {
        return accountManager.getPassword(account) != null;
    }

    public boolean hasAnyPassword() {
        // Unlike getAccounts, this scans every account visible to the app, of any type.
        for (Account account : accountManager.getAccounts()) {
            if (hasPassword(account)) {
                return true;
            }
        }
        return false;
    }

    private void setWelcomeNotification(Account account, boolean b) {
        accountManager.setUserData(account, KEY_WELCOME_NOTIFICATION, String.valueOf(b));
    }

    public boolean isWelcomeNotificationSet() {
        // Boolean.valueOf of a missing value gives false.
        return Boolean.valueOf(accountManager.getUserData(getSelectedAccount(), KEY_WELCOME_NOTIFICATION));
    }
}
