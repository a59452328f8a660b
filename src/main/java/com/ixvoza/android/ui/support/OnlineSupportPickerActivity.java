/*
 * Builds a support picker from a destination passed as JSON. The screen takes the destination's
 * colours and title, then each of two buttons gets its own deep copy of the destination with a
 * different use-case type, or is hidden when that kind of support does not apply. A tap goes
 * through a click listener back to onSupportOptionSelected, which hands the option and the stored
 * gradient to DestinationNavigator.
 */
package com.ixvoza.android.ui.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.UsecaseDestination;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.util.ColorUtils;

/**
 * Lets the user pick how to get online support: the live chat, and the chatbot when the
 * destination names a chatbot path. The pick starts for result 3000; ActivityResultHelper closes
 * this screen once the pick succeeds or leaves a chat running.
 */
public class OnlineSupportPickerActivity extends BaseActivity {

    private static final String EXTRA_DESTINATION = "com.ixvoza.android.support.picker.destination";

    LocalizationManager localizer;
    BillingCustomerStore customerProvider;
    AnalyticsTracker tracker;

    /**
     * This is the only shown way to fill the extra, and onCreate reads it without a null check, so
     * the screen needs an intent built here.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, OnlineSupportPickerActivity.class);
        intent.putExtra(EXTRA_DESTINATION, new Gson().toJson(destination));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_support_picker);
        AppComponentHolder.getComponent().inject(this);
        setSpinnerVisible(false);

        VFDestination destination = new Gson().fromJson(getIntent().getStringExtra(EXTRA_DESTINATION), VFDestination.class);
        // Kept in the gradient field so that onSupportOptionSelected can pass the colours on.
        gradient = destination.colors;
        if (gradient != null) {
            ColorUtils.applyGradient(this, gradient);
        }
        setTitle(destination.usecase.getValueForKey(UsecaseDestination.META_KEY_TITLE));

        // Chat needs an active customer; without one the button is hidden.
        bindOption(R.id.online_support_chat, customerProvider.getActiveCustomer() == null ? null
                : optionOf(destination, UsecaseDestination.UsecaseDestinationType.supportchat));
        bindOption(R.id.online_support_chatbot, destination.usecase.containsKey(UsecaseDestination.META_KEY_PATH)
                ? optionOf(destination, UsecaseDestination.UsecaseDestinationType.startchatbot) : null);
    }

    /** The picker's own destination, colours and meta, as another kind of support. */
    private static VFDestination optionOf(VFDestination picker, UsecaseDestination.UsecaseDestinationType type) {
        // A JSON round trip gives each option its own usecase object, so setting its type leaves
        // the picker's destination and the other option unchanged.
        Gson gson = new Gson();
        VFDestination option = gson.fromJson(gson.toJson(picker), VFDestination.class);
        option.usecase.type = type;
        return option;
    }

    private void bindOption(int viewId, VFDestination option) {
        View view = findViewById(viewId);
        // Hidden buttons get no listener.
        view.setVisibility(option == null ? View.GONE : View.VISIBLE);
        if (option != null) {
            view.setOnClickListener(OnlineSupportClickListener.create(this, option));
        }
    }

    void onSupportOptionSelected(VFDestination destination, View view) {
        // The view argument is not used; only the destination decides where to go.
        startActivityForResult(DestinationNavigator.createIntent(this, destination, gradient, tracker), 3000);
    }
}
