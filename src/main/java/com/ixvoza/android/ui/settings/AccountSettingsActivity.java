/*
 * Shows the settings screen for one Account taken from the launching Intent, titled with that
 * account's name. On every resume it rebuilds a list of the account's billing customers from
 * BillingCustomerStore. Tapping a customer row opens AddAvatarActivity when the customer has no
 * subscribers, and AddProductLabelsActivity otherwise. The change-password screen is started for a
 * result under CHANGE_ACCOUNT_REQUEST_CODE, and a RESULT_OK reply carries a message shown as a
 * success toast. Injection in onCreate must run before accountStore is read there and before the
 * customer store is read in onResume.
 */
package com.ixvoza.android.ui.settings;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddAvatarActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddProductLabelsActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerAvatarView;
import com.ixvoza.android.ui.settings.changelogin.ChangeUsernameActivity;
import com.ixvoza.android.ui.views.FontTextView;

import java.util.List;

import javax.inject.Inject;

public class AccountSettingsActivity extends BaseActivity {

    /**
     * Holds one inflated row per billing customer. showLoader empties and refills it.
     */
    @BindView(R.id.account_settings_billing_customer_container)
    LinearLayout mBillingCustomerContainer;

    @Inject
    LocalizationManager strings;

    @Inject
    BillingCustomerStore billingCustomerRepository;

    @Inject
    AccountSession accountStore;
    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Read from the Intent in onCreate and passed to every store call and every account-specific
     * screen started from here. getParcelableExtra gives null if the Intent lacks the extra.
     */
    private Account selectedAccount;


    /**
     * Puts the account under EXTRA_ACCOUNT_KEY, which is the key onCreate reads back.
     */
    public static Intent createIntent(Context context, Account account) {
        Intent intent = new Intent(context, AccountSettingsActivity.class);
        intent.putExtra(AccountSettingsActivity.EXTRA_ACCOUNT_KEY, account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        // Must come before the next lines, because accountStore and analyticsTracker are null
        // until injected.
        AppComponentHolder.getComponent().inject(this);

        selectedAccount = getIntent().getParcelableExtra(EXTRA_ACCOUNT_KEY);

        setTitle(accountStore.getAccountName(selectedAccount));

        analyticsTracker.trackPage("online_account", "rolepicker", Kvp.settingsPageLvl2());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate. The customer list is therefore rebuilt
        // from the store whenever the user returns from a screen started here.
        showLoader();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only change-password results are handled here, and all other codes go to BaseActivity.
        // ChangePasswordActivity replies with RESULT_OK and the message under the same
        // "intent_result_message" key.
        if (requestCode == CHANGE_ACCOUNT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                showToast(data.getStringExtra(INTENT_RESULT_MESSAGE_KEY), R.drawable.icon_toast_success);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * ChangePasswordActivity declares its own constant with this same string. Each activity reads
     * only what its own createIntent wrote.
     */
    private static final String EXTRA_ACCOUNT_KEY = "com.ixvoza.android.ui.settings.AccountSettings.accountkey";
    private static final int CHANGE_ACCOUNT_REQUEST_CODE = 10000;
    private static final String INTENT_RESULT_MESSAGE_KEY = "intent_result_message";

    @OnClick(R.id.account_settings_change_password)
    void onChangePasswordClicked() {
        startActivityForResult(ChangePasswordActivity.createIntent(this, selectedAccount), CHANGE_ACCOUNT_REQUEST_CODE);
    }

    @OnClick(R.id.account_settings_change_username)
    void onChangeUsernameClicked() {
        // Unlike the other buttons, this passes no account to the next screen.
        startActivity(ChangeUsernameActivity.createIntent(this));
    }

    @OnClick(R.id.account_settings_default_account)
    void onDefaultAccountClicked() {
        startActivity(DefaultBillingCustomerActivity.createIntent(this, selectedAccount));
    }

    private void showLoader() {

        // Without this, each resume would append a second copy of every row.
        mBillingCustomerContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout customerItem;

        // An empty list skips the loop and leaves the container empty.
        List<BillingCustomer> customers = billingCustomerRepository.getCustomers(selectedAccount);

        for (int i = 0; i < customers.size(); i++) {
            // Declared final so each row's anonymous listener captures its own customer.
            final BillingCustomer billingCustomer = customers.get(i);
            // attachToRoot is false, so the row gets the container's layout params but is only
            // attached by the addView call at the end of the loop.
            customerItem = (LinearLayout) inflater.inflate(R.layout.account_list_item, mBillingCustomerContainer, false);

            FontTextView customerLabel = ButterKnife.findById(customerItem, R.id.account_item_text);
            customerLabel.setText(billingCustomer.getLabel());

            BillingCustomerAvatarView accountImage = ButterKnife.findById(customerItem, R.id.account_item_image);
            accountImage.setAvatarImage(billingCustomer.getLabel(), billingCustomer.getColor(), billingCustomer.getPhotoFilePath());
            customerItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A customer whose subscribers field is null or empty goes to the avatar
                    // screen. One with, for example, two subscribers goes to the product-labels
                    // screen. Both screens get true as the third argument.
                    if (billingCustomer.subscribers == null || billingCustomer.subscribers.isEmpty()) {
                        startActivity(AddAvatarActivity.createIntent(AccountSettingsActivity.this, billingCustomer, true));
                    } else {
                        startActivity(AddProductLabelsActivity.createIntent(AccountSettingsActivity.this, billingCustomer, true));
                    }
                }
            });

            // Hides the divider under the last row only. With three customers, the row at i == 2
            // loses it, and with one customer, its single row does.
            if (i == customers.size() - 1) {
                customerItem.findViewById(R.id.account_divider).setVisibility(View.GONE);
            }

            mBillingCustomerContainer.addView(customerItem);
        }


    }


}
