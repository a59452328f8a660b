/*
 * Lists the device's accounts in a recycler whose adapter is rebuilt from the account session, and
 * lets the user toggle a remove mode with a button. A tap signs in with stored credentials through
 * an asynchronous call. The pending call is kept in a field and blocks further sign-ins until its
 * callback clears it, and the account being signed in is held for that callback. Success selects
 * the account, opens the post-login screen and closes this one; other answers go to a shared
 * sign-in handler.
 */
package com.ixvoza.android.ui.login.switchaccount;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.networkerror.SignInHandler;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.ibmpush.sync.IbmPushRegistrar;
import com.ixvoza.android.messaging.ItemClickSupport;
import com.ixvoza.android.messaging.VerticalSpacingDecoration;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.registration.account.SelectAccountAdapter;
import com.ixvoza.android.util.DialogUtils;
import com.ixvoza.android.util.NetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the accounts stored on the device. Tapping one signs it in with its stored credentials and
 * opens the screen that follows a login; an account without a stored password opens the login
 * screen for it. In remove mode a tap asks to remove the account from the device.
 */
public class SwitchAccountActivity extends BaseActivity implements ItemClickSupport.ItemClickListener,
        Callback<ApiResponse<SignInResponse>> {

    private static final String EXTRA_LOGOUT = "com.ixvoza.android.ui.login.switchaccount.logout";

    private RecyclerView mRecyclerView;
    private View mRemoveButton;

    VodafoneApiService apiService;
    Gson gson;
    LocalizationManager strings;
    AccountSession accountSession;
    BillingCustomerStore billingCustomers;
    AccountPreferences accountPreferences;
    AnalyticsTracker analytics;
    InboxManager inbox;
    SignInHandler signInHandler;
    AppPreferences appPreferences;

    private SelectAccountAdapter adapter;
    /**
     * Mirrored by the remove button's selected state and by the adapter; it survives a rebuild of
     * the list.
     */
    private boolean removeMode;
    /**
     * The account whose sign-in is running, read when the answer comes back.
     */
    private Account signingInAccount;
    /**
     * Non-null exactly while a sign-in runs; both callbacks reset it, and onDestroy cancels it.
     */
    private Call<ApiResponse<SignInResponse>> signInCall;

    /**
     * With clearStack the screen starts a new task. A non-empty logout message (the answer to the
     * logout of the previous account) shows as a toast.
     */
    public static Intent createIntent(Context context, boolean clearStack, String logoutUrl) {
        Intent intent = new Intent(context, SwitchAccountActivity.class);
        if (clearStack) {
            // CLEAR_TASK acts only together with NEW_TASK; together they remove the activities
            // already in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra(EXTRA_LOGOUT, logoutUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_account);
        // Injection must come before showAccounts, which reads the account session.
        AppComponentHolder.getComponent().inject(this);
        setTitle(R.string.label_switch_account_title);
        setSpinnerVisible(false);

        mRecyclerView = findViewById(R.id.switch_account_list);
        mRemoveButton = findViewById(R.id.switch_account_remove);
        mRemoveButton.setOnClickListener(v -> onRemoveClicked());
        findViewById(R.id.switch_account_add).setOnClickListener(v -> onAddClicked());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new VerticalSpacingDecoration(
                getResources().getDimensionPixelSize(R.dimen.billing_customer_picker_grid_spacing)));
        ItemClickSupport.attachTo(mRecyclerView).setOnItemClickListener(this);
        showAccounts();

        String logoutMessage = getIntent().getStringExtra(EXTRA_LOGOUT);
        if (!TextUtils.isEmpty(logoutMessage)) {
            // Shown once the list is set up; an empty or absent message shows nothing.
            showToast(logoutMessage, R.drawable.icon_toast_success);
        }
    }

    @Override
    protected void onDestroy() {
        if (signInCall != null) {
            signInCall.cancel();
        }
        super.onDestroy();
    }

    private void showAccounts() {
        // A fresh adapter on each call picks up the current account list, and the remove mode is
        // applied again so a rebuild keeps it.
        adapter = new SelectAccountAdapter(accountSession, billingCustomers, accountSession.getAccounts());
        adapter.setRemoveMode(removeMode);
        mRecyclerView.setAdapter(adapter);
    }

    private void onRemoveClicked() {
        removeMode = !removeMode;
        mRemoveButton.setSelected(removeMode);
        adapter.setRemoveMode(removeMode);
    }

    private void onAddClicked() {
        // This screen stays open under the login screen.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        final Account account = adapter.getAccount(position);
        if (removeMode) {
            // Remove mode takes priority over sign-in; the account is removed only when the dialog
            // calls back.
            DialogUtils.showDeleteAccountDialog(this, strings, (dialog, which) -> removeAccount(account));
        } else if (signInCall == null) {
            if (accountSession.hasPassword(account)) {
                signingInAccount = account;
                setSpinnerVisible(true);
                // Both the name and the password come from the stored account.
                signInCall = apiService.signInOpenId(accountSession.getAccountName(account), accountSession.getPassword(account));
                signInCall.enqueue(this);
            } else {
                // Without a password the login screen opens for this account, and this screen
                // stays.
                startActivity(LoginActivity.createAccountIntent(this, false, account, true, null));
            }
        }
    }

    private void removeAccount(Account account) {
        analytics.trackAction("account:remove");
        accountSession.removeAccount(this, account, new AccountSession.SignOutCallback() {
            @Override
            public void onSuccess() {
                // Push user attributes are reset after every successful removal, before the next
                // screen is shown.
                IbmPushRegistrar.resetUserAttributes(SwitchAccountActivity.this, accountSession, billingCustomers, accountPreferences);
                // With no account left the list would be empty, so the login screen replaces this
                // one.
                if (accountSession.hasAccounts()) {
                    showAccounts();
                } else {
                    startActivity(LoginActivity.createMessageIntent(SwitchAccountActivity.this, true, null, 0));
                    finish();
                }
            }

            @Override
            public void onFailure() {
                showToast(strings.getHttp500Message(), R.drawable.icon_toast_warning);
            }
        });
    }

    @Override
    public void onResponse(Call<ApiResponse<SignInResponse>> call, Response<ApiResponse<SignInResponse>> response) {
        // Cleared first, so a new tap can start another sign-in whatever the answer.
        signInCall = null;
        setSpinnerVisible(false);
        if (NetUtils.isApiResponseValid(response)) {
            // The account is selected before the post-login intent is built from it.
            accountSession.setSelectedAccount(signingInAccount);
            startActivity(NetUtils.getPostLoginIntent(this, response.body().object, signingInAccount, accountSession,
                    billingCustomers, analytics, accountPreferences, inbox.countUnread() > 0,
                    appPreferences.isOnboardingShown()));
            finish();
        } else {
            // The handler gets startActivity so it can open whatever screen the failed answer
            // needs.
            signInHandler.handleResponse(response, signingInAccount, "Switch Account Auth Failed", this::startActivity);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<SignInResponse>> call, Throwable t) {
        signInCall = null;
        // A call cancelled in onDestroy still reports here; the UI is left alone then, as the
        // activity is going away.
        if (!call.isCanceled()) {
            setSpinnerVisible(false);
            showError(strings, t);
        }
    }
}
