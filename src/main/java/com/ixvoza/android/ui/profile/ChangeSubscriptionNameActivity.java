/*
 * Lets the user rename one subscriber of the active billing customer. createIntent packs the
 * destination's colors and subscriberId into extras. onCreate injects dependencies, binds views
 * and applies the colors, then finds the subscriber and shows its current name in the intro.
 * Saving writes the typed name into that subscriber's displayName, passes the customer's
 * subscriber list to the store and closes the screen. The customer and index found at start are
 * kept in fields that the intro and the save handler share.
 */
package com.ixvoza.android.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.support.SupportHelper;
import com.ixvoza.android.util.ColorUtils;

/**
 * Allows editing of the subscription name.
 */
public class ChangeSubscriptionNameActivity extends BaseActivity
{
    /**
     * Active customer captured in showLoader; saveName edits its subscriber list in place before
     * storing it.
     */
    private BillingCustomer customer;
    /**
     * Index into customer.subscribers of the subscriber being renamed; stays 0 when no id is given
     * or none matches, so the first subscriber is used then.
     */
    private int subscriberIndex;

    public static Intent createIntent(Context context, VFDestination dest){
        Intent i = new Intent(context, ChangeSubscriptionNameActivity.class);
        i.putExtra("com.ixvoza.android.ui.colors", dest.colors);
        i.putExtra("com.ixvoza.android.subscriber.id", dest.usecase.getValueForKey("subscriberId"));
        return i;
    }

    @BindView(R.id.change_subscription_intro) TextView mIntro;
    @BindView(R.id.change_subscription_input) EditText mInput;

    @Inject LocalizationManager stringProvider;
    @Inject BillingCustomerStore sessionManager;
    @Inject AnalyticsTracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_subscription_name);
        // Injection has to happen before stringProvider and sessionManager are used further down.
        AppComponentHolder.getComponent().inject(this);

        // Binding has to come before showIntro, which writes into mIntro.
        ButterKnife.bind(this);

        gradient = getIntent().getParcelableExtra("com.ixvoza.android.ui.colors");
        if(gradient != null)
            ColorUtils.applyGradient(this, gradient);

        setTitle(stringProvider.getHtml("general.profiel.profiel_wijzigen.screen_title"));

        // showLoader sets customer and subscriberIndex, which showIntro reads, so these two calls
        // must stay in this order.
        showLoader();
        showIntro();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(gradient != null)
            supportHelper = new SupportHelper(sessionManager.getActiveCustomer(), this, gradient, getIntent().getStringExtra("com.ixvoza.android.screen.section"), stringProvider.getHtml("general.survey.screen_title"), tracker);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        if(sessionManager.getActiveCustomer().support != null)
            getMenuInflater().inflate(R.menu.support_header, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        if (item.getItemId() == R.id.action_support_header)
            supportHelper.showSupportHeader();
        return super.onOptionsItemSelected(item);
    }

    private void showLoader()
    {
        customer = sessionManager.getActiveCustomer();
        String subscriptionID = getIntent().getStringExtra("com.ixvoza.android.subscriber.id");

        // Linear search by subscriberId; the first match wins and ends the loop.
        if(!TextUtils.isEmpty(subscriptionID)){
            for(int i = 0; i < customer.subscribers.size(); i++){
                if(customer.subscribers.get(i).subscriberId.equals(subscriptionID)) {
                    subscriberIndex = i;
                    break;
                }
            }
        }
    }

    private void showIntro()
    {
        String subscriptionName = customer.subscribers.get(subscriberIndex).displayName;
        // Falls back to the subscriber's label when no custom display name is set, for example
        // after an earlier save with an empty field.
        if(TextUtils.isEmpty(subscriptionName))
            subscriptionName = customer.subscribers.get(subscriberIndex).label;

        mIntro.setText(stringProvider.getFormatted("general.profiel.profiel_wijzigen.text", subscriptionName));
    }

    @OnClick(R.id.change_subscription_save)
    void saveName(){
        String newName = mInput.getText().toString();
        // An empty field stores an empty displayName, so the intro shows the label again next
        // time.
        if(TextUtils.isEmpty(newName))
            customer.subscribers.get(subscriberIndex).displayName = "";
        else
            customer.subscribers.get(subscriberIndex).displayName = newName;

        sessionManager.setSubscribers(customer, customer.subscribers);
        finish();
    }
}
