/*
 * Shows one row per billing customer of the account passed in the launching intent, and lets the
 * user tap a row to make that customer the default, saving each change to the customer store at
 * once. createIntent writes the account under the same extra key that onCreate reads back.
 * onCreate injects dependencies and binds the container before showLoader builds rows, because the
 * rows need both. selectedView tracks the row whose check mark is visible, and the shared click
 * handler moves, clears or sets it and stores the resulting customer, or null when the mark is
 * cleared.
 */
package com.ixvoza.android.ui.settings;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerAvatarView;
import com.ixvoza.android.ui.views.FontTextView;

import java.util.List;

import javax.inject.Inject;

public class DefaultBillingCustomerActivity extends BaseActivity {

    @BindView(R.id.default_billing_customer_container)
    LinearLayout mBillingCustomerContainer;

    //region Dependencies

    @Inject
    LocalizationManager stringProvider;
    @Inject
    AccountSession accountFormatter;
    @Inject
    AnalyticsTracker tracker;
    @Inject
    BillingCustomerStore customerStore;

    //endregion

    private Account account;
    /**
     * The row whose check mark is showing, or null when no row is marked; it is read and replaced
     * by every row's click handler.
     */
    private View selectedView;

    /**
     * Standard activity lifecycle callback.
     *
     * @param savedInstanceState Standard activity lifecycle parameter
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_billing_customer);

        // Injection has to come before any use of the store, formatter or tracker further down in
        // onCreate.
        AppComponentHolder.getComponent().inject(this);
        // Must follow setContentView so the container view exists when the binding looks it up.
        ButterKnife.bind(this);

        // The key has to match the one used in createIntent, or the account is not found.
        account = getIntent().getParcelableExtra("com.ixvoza.android.ui.settings.DefaultBillingCustomerActivity.accountkey");
        setTitle(stringProvider.getFormatted("general.settings.account_settings.default_loging.screen_title", accountFormatter.getAccountName(account)));

        showLoader();

        tracker.trackPage("standaard_inloggen_met", "dashboard", Kvp.settingsPageLvl2(), Kvp.detailsPageLvl3());
    }

    //region Loader

    /**
     * Displays billing customers as a list.
     */
    private void showLoader() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        // An empty list adds no rows, leaving the container blank.
        List<BillingCustomer> customers = customerStore.getCustomers(account);
        for (int i = 0; i < customers.size(); i++) {
            final BillingCustomer customer = customers.get(i);
            // Passing false lets the row take layout params from the container without being
            // attached yet; addView at the end of the loop attaches it.
            LinearLayout cellView = (LinearLayout) inflater.inflate(R.layout.default_billing_customer_item, mBillingCustomerContainer, false);

            // Setup text
            FontTextView label = ButterKnife.findById(cellView, R.id.default_billing_customer_item_text);
            label.setText(customer.getLabel());

            // Setup image
            BillingCustomerAvatarView avatarView = ButterKnife.findById(cellView, R.id.default_billing_customer_item_image);
            avatarView.setAvatarImage(customer.getLabel(), customer.getColor(), customer.getPhotoFilePath());

            // Show the default billing customer, if specified
            if (customer.getId().equals(customerStore.getDefaultId())) {
                cellView.findViewById(R.id.default_billing_customer_item_selected).setVisibility(View.VISIBLE);
                // Rows that start out as the stored default become the initial selection, so the
                // first tap behaves correctly.
                selectedView = cellView;
            }

            // The tag carries the customer so the shared handler can tell which customer the
            // tapped row stands for.
            cellView.setTag(customer);
            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BillingCustomer customer = null;
                    // Three cases: no mark yet, so mark this row; this row already marked, so
                    // clear it; another row marked, so move the mark. Example: with A marked,
                    // tapping B hides A's mark, shows B's and stores B; tapping B again hides its
                    // mark and stores null.
                    if (selectedView == null) {
                        v.findViewById(R.id.default_billing_customer_item_selected).setVisibility(View.VISIBLE);
                        selectedView = v;
                    } else if (selectedView.equals(v)) {
                        selectedView.findViewById(R.id.default_billing_customer_item_selected).setVisibility(View.GONE);
                        selectedView = null;
                    } else {
                        selectedView.findViewById(R.id.default_billing_customer_item_selected).setVisibility(View.GONE);
                        v.findViewById(R.id.default_billing_customer_item_selected).setVisibility(View.VISIBLE);
                        selectedView = v;
                    }
                    // After a deselect selectedView is null, so customer stays null and the store
                    // receives null.
                    customer = selectedView != null ? (BillingCustomer) v.getTag() : customer;
                    customerStore.setDefaultCustomer(customer);
                }
            });

            mBillingCustomerContainer.addView(cellView);
        }
    }

    //endregion

    //region Helpers

    public static Intent createIntent(Context context, Account account) {
        Intent intent = new Intent(context, DefaultBillingCustomerActivity.class);
        intent.putExtra("com.ixvoza.android.ui.settings.DefaultBillingCustomerActivity.accountkey", account);
        return intent;
    }

    //endregion
}
