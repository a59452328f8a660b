/*
 * Shows the selected account's billing customers, led by an add-product entry, and lets the user
 * open the dashboard for one of them, log out, switch account, open the inbox or open settings.
 * onCreate injects dependencies, sets up the list, can forward straight to the dashboard, and
 * tracks the page. Each onResume rebuilds the items and the adapter from the store and refreshes
 * the unread badge. Item clicks dispatch on item type. Choosing a customer may first ask whether
 * to make it the default, then records it as last used and starts the dashboard, with a
 * shared-element transition when transitions are supported. Logout asks the server for a logout
 * URL and finishes locally whether or not that call succeeds.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.plugin.inbox.RichContent;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.messaging.ItemClickSupport;
import com.ixvoza.android.messaging.VerticalSpacingDecoration;
import com.ixvoza.android.ibmpush.inbox.InboxActivity;
import com.ixvoza.android.ibmpush.sync.IbmPushRegistrar;
import com.ixvoza.android.pojo.AddProductBC;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.RevealActivity;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.login.switchaccount.SwitchAccountActivity;
import com.ixvoza.android.ui.registration.product.AddMobileProductActivity;
import com.ixvoza.android.ui.settings.SettingsActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.util.AnimationSettings;
import com.ixvoza.android.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillingCustomerPickerActivity extends RevealActivity implements ItemClickSupport.ItemClickListener {
    /**
     * Only the presence of this extra is checked; its value is ignored.
     */
    private static final String FORCE_DASHBOARD_EXTRA = "com.ixvoza.android.ui.login.billingcustomerpicker.dashboard";

    @BindView(R.id.rolepicker_recycler)
    RecyclerView mList;
    @BindView(R.id.rolepicker_logout_user)
    FontButton mLogout;
    @BindView(R.id.billingcustomer_gradient)
    View mGradient;
    @BindDimen(R.dimen.billing_customer_picker_grid_spacing)
    int mItemSpacing;
    @BindView(R.id.rolepicker_unread_badge)
    TextView mUnreadCountBadge;
    @BindView(R.id.loader)
    View mLoadingIndicator;

    /**
     * Rebuilt on every onResume, so it reflects the store each time the screen returns.
     */
    private List<PickerItem> pickerItems;
    private BillingCustomerPickerAdapter adapter;

    /**
     * One shared instance, always put at position 0 of the list.
     */
    private final AddProductBC addProductItem = new AddProductBC("add-product", R.drawable.rolepicker_add_product_button);

    @Inject
    LocalizationManager stringProvider;

    @Inject
    AccountSession accountManager;

    @Inject
    VodafoneApiService accountApi;

    @Inject
    BillingCustomerStore billingCustomerManager;

    @Inject
    AccountPreferences preferences;

    @Inject
    AnalyticsTracker analytics;

    @Inject
    InboxManager inboxCounter;

    public static Intent createIntent(Context context) {
        return new Intent(context, BillingCustomerPickerActivity.class);
    }

    /**
     * Creates an intent that opens the picker and redirects straight to the dashboard.
     */
    public static Intent createDashboardIntent(Context context) {
        Intent intent = new Intent(context, BillingCustomerPickerActivity.class);
        intent.putExtra(FORCE_DASHBOARD_EXTRA, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolepicker);
        // Injection has to come before any use of the injected managers below.
        AppComponentHolder.getComponent().inject(this);

        String accountName = accountManager.getSelectedAccountName();

        setTitle(accountName);

        mLogout.setText(stringProvider.getFormatted("general.rolepicker.log_out2", accountName));
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addItemDecoration(new VerticalSpacingDecoration(mItemSpacing));
        // Item clicks reach onItemClick through ItemClickSupport, not through the adapter.
        ItemClickSupport.attachTo(mList).setOnItemClickListener(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        if (AnimationSettings.supportsTransitions(this)) {
            configureTransitions();
        }
        // Runs on every onCreate, including recreation, whenever the intent carries the extra. The
        // picker stays beneath the dashboard it starts.
        launchDashboardIfRequested(getIntent());

        // The customer count is sent as a string; for example, three customers give "3".
        analytics.trackPage(
                "billingcustomer",
                "inloggen",
                true,
                Kvp.loginPageLvl2(),
                Kvp.create("vfappbillingcustomers.amount", String.valueOf(billingCustomerManager.getCustomers().size()))
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh item list and a fresh adapter are built on every resume, so changes made in the
        // store while the screen was away show up.
        pickerItems = showLoader();
        setupAdapter();

        observeUnreadCount();
    }

    private void launchDashboardIfRequested(Intent intent) {
        if (intent.hasExtra(FORCE_DASHBOARD_EXTRA)) {
            startActivity(billingCustomerManager.createDashboardIntent(this, analytics));
        }
    }

    /**
     * Returns the add-product entry followed by the store's customers in their own order, so two
     * customers give three items.
     */
    private List<PickerItem> showLoader() {
        List<PickerItem> items = new ArrayList<>();
        items.add(addProductItem);
        items.addAll(billingCustomerManager.getCustomers());
        return items;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.billing_customer_picker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.billing_customer_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        // The settings item is still passed on to super, and super's result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the task moves to the background and this activity
        // finishes.
        super.onBackPressed();
        moveTaskToBack(true);
        finish();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void configureTransitions() {
        getWindow().setAllowEnterTransitionOverlap(true);
        getWindow().setAllowReturnTransitionOverlap(true);
        // The background fade runs for 3000 ms.
        getWindow().setTransitionBackgroundFadeDuration(3000);
        getWindow().setSharedElementEnterTransition(
                TransitionInflater
                        .from(this)
                        .inflateTransition(R.transition.changebounds_transition)
        );
    }

    private void setupAdapter() {
        adapter = new BillingCustomerPickerAdapter(pickerItems);
        mList.setAdapter(adapter);
    }

    @OnClick(R.id.rolepicker_logout_user)
    void logoutClicked() {
        // The selected account's refresh token is what the logout endpoint receives.
        Account account = accountManager.getSelectedAccount();
        String refreshToken = accountManager.getRefreshToken(account);

        Call<ApiResponse<String>> call = accountApi.logoutOpenId(refreshToken);

        // The button is hidden and the loader shown for the request. Both completion paths start
        // another screen, so neither is restored here.
        mLogout.setVisibility(View.GONE);
        mLoadingIndicator.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                String logoutUrl = null;
                // The URL is taken only from a response NetUtils accepts; otherwise it stays null.
                if (NetUtils.isApiResponseValid(response)) {
                    logoutUrl = response.body().object;
                }

                completeLogout(logoutUrl);
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                // A network failure still completes the local logout, with a null URL.
                completeLogout(null);
            }
        });
    }

    private void completeLogout(String logoutUrl) {
        analytics.trackAction("account:logout");

        // Local logout happens whatever the server returned. The returned account is handed to the
        // login screen.
        Account account = accountManager.logOutSelected("Activity");
        IbmPushRegistrar.resetUserAttributes(this, accountManager, billingCustomerManager, preferences);

        // The account count is read after logOutSelected. More than one leads to the switch
        // screen; otherwise login opens as a new task.
        if (accountManager.getAccounts().size() > 1) {
            startActivity(SwitchAccountActivity.createIntent(this, true, logoutUrl));
        } else {
            startActivity(LoginActivity.createAccountIntentNewTask(this, account, true, logoutUrl));
        }
    }

    @OnClick(R.id.rolepicker_switch_button)
    void switchUserClicked() {
        analytics.trackAction("account:switch");

        startActivity(SwitchAccountActivity.createIntent(this, true, null));
    }

    @OnClick(R.id.rolepicker_inbox_button)
    void onInboxClicked() {
        startActivity(InboxActivity.createIntent(BillingCustomerPickerActivity.this));
    }

    private void observeUnreadCount() {
        // The cached count is shown at once, before the messages load.
        int currentCount = inboxCounter.countUnread();
        updateUnreadBadge(currentCount);
        inboxCounter.loadMessages(new OperationCallback<List<RichContent>>() {
            @Override
            public void onSuccess(List<RichContent> messages, OperationResult result) {
                onCountLoaded(messages, result);
            }

            @Override
            public void onFailure(List<RichContent> messages, OperationResult result) {
                ignoreFailure(messages, result);
            }

            public void onCountLoaded(List<RichContent> messages, OperationResult result) {
                int unreadCount = inboxCounter.countUnread();
                // The badge is redrawn only if the count changed during the load. post runs the
                // update on the badge's UI thread.
                if (unreadCount != currentCount) {
                    mUnreadCountBadge.post(() -> updateUnreadBadge(unreadCount));
                }
            }

            public void ignoreFailure(List<RichContent> messages, OperationResult result) {
                // A failed load leaves the badge unchanged
            }
        });
    }

    void updateUnreadBadge(int unreadCount) {
        mUnreadCountBadge.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);
        if (unreadCount > 0) {
            // The displayed count is capped at 99.
            String text = String.valueOf(Math.min(99, unreadCount));
            // For example, 150 unread shows "99" and 7 shows "7".
            mUnreadCountBadge.setText(text);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        // Position 0 maps to the add-product entry, because of the order built in showLoader.
        PickerItem item = adapter.getItem(position);

        // Item types other than these two do nothing.
        switch (item.getItemType()) {
            case BILLING_CUSTOMER:
                selectBillingCustomer((BillingCustomer) item, view);
                break;
            case PRODUCT_REGISTRATION:
                openAddProduct();
                break;
        }
    }

    private void openAddProduct() {
        startActivity(new Intent(this, AddMobileProductActivity.class));
    }

    private void selectBillingCustomer(BillingCustomer item, View gridItemRootView) {
        // If no default switch is needed, login goes ahead directly. In the dialog, the negative
        // button logs in without changing the default, and the positive button sets the default
        // first. Cancelling the dialog does nothing.
        if (!billingCustomerManager.shouldSwitchDefault(item)) {
            loginWithBillingCustomer(item, gridItemRootView);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(stringProvider.getHtml("general.login.automatic_login_multiple_bcs.screen_title"))
                    .setMessage(stringProvider.getHtml("general.login.automatic_login_multiple_bcs.text"))
                    .setCancelable(true)
                    .setNegativeButton(stringProvider.getHtml("general.login.automatic_login_multiple_bcs.cancel_button"), (dialog, which) -> {
                        dialog.dismiss();
                        loginWithBillingCustomer(item, gridItemRootView);
                    })
                    .setPositiveButton(stringProvider.getHtml("general.login.automatic_login_multiple_bcs.confirmation_button"), (dialog, which) -> {
                        billingCustomerManager.setDefaultCustomer(item);
                        loginWithBillingCustomer(item, gridItemRootView);
                    })
                    .show();
        }
    }

    void loginWithBillingCustomer(BillingCustomer item, View gridItemRootView) {
        // The chosen customer is recorded as last used before the dashboard is started.
        billingCustomerManager.setLastUsedId(item.getId());
        if (AnimationSettings.supportsTransitions(this)) {
            openDashboard(gridItemRootView);
        } else {
            startActivity(billingCustomerManager.createDashboardIntent(this, analytics));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openDashboard(View gridItemRootView) {
        // The tapped row is hidden so the shared avatar seems to leave it. The fresh adapter built
        // in onResume shows it again.
        gridItemRootView.setVisibility(View.GONE);

        Intent dashboard = billingCustomerManager.createDashboardIntent(this, analytics);

        // The transition is used only when the intent targets DashboardActivity, by class name.
        // Any other target is started for a result with request code 0 and no transition.
        if ("com.ixvoza.android.ui.dashboard.DashboardActivity".equals(dashboard.getComponent().getClassName())) {
            @SuppressWarnings("unchecked")
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    new Pair<>(gridItemRootView.findViewById(R.id.rolepicker_avatar_item_image), getString(R.string.picker_dashboard_element)));
            ActivityCompat.startActivity(this, dashboard, options.toBundle());
        } else {
            startActivityForResult(dashboard, 0);
        }
    }
}
