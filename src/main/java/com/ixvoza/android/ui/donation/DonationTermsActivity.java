/*
 * Shows the donation terms screen: it checks whether the device is on Wi-Fi, loads the phone
 * number (MSISDN) through a DonationMsisdnRequest and lets the user accept the terms and continue
 * to DonationActivity. Each onResume builds a fresh request and network receiver, then chooses
 * between the Wi-Fi dialog, the delayed non-Wi-Fi dialog or an immediate request; onStop tears
 * them down again. The request calls back into onMsisdnLoaded or showError, which toggle the
 * number, checkbox, continue button and spinner. The wifiConnected flag links the connection
 * callbacks: once the Wi-Fi dialog has been shown, a later non-Wi-Fi state starts the request.
 */
package com.ixvoza.android.ui.donation;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitor;
import com.ixvoza.android.components.network.connectionManager.NetworkChangedReceiver;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.deeplink.request.ApiRequestCallback;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.MsisdnResponse;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontCheckBox;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.ui.web.WebActivity;
import com.ixvoza.android.util.ColorUtils;

public class DonationTermsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ApiRequestCallback<MsisdnResponse>, ConnectionMonitor.ConnectionListener {
    @BindView(R.id.donation_terms_spinner)
    View mSpinner;
    @BindView(R.id.donation_terms_number_container)
    View mNumberContainer;
    @BindView(R.id.donation_terms_number_check)
    FontTextView mPhoneNumberStatus;
    @BindView(R.id.donation_terms_donating_phonenumber)
    TextView mPhoneNumber;
    @BindView(R.id.donation_terms_retry_button)
    View mRetryButton;
    @BindView(R.id.donation_terms_continue_button)
    View mContinueButton;
    @BindView(R.id.donation_terms_accept_terms)
    FontCheckBox mCheckbox;
    @BindView(R.id.donation_dialog)
    View mDialog;
    @BindView(R.id.donation_dialog_image)
    AppCompatImageView mDialogImage;
    @BindView(R.id.donation_dialog_text)
    TextView mDialogText;
    @Inject
    Gson gson;
    @Inject
    LocalizationManager strings;
    @Inject
    AnalyticsTracker tracker;
    @Inject
    ConnectionMonitor connectionManager;

    /**
     * Endpoint for the MSISDN request, read from the intent in onCreate.
     */
    private String url;
    /**
     * Set by onMsisdnLoaded and handed to DonationActivity on continue; null until the first
     * successful load.
     */
    private MsisdnResponse msisdnResponse;
    private DonationMsisdnRequest downloader;

    /**
     * True after the Wi-Fi dialog has been shown; a later non-Wi-Fi state uses it to show the
     * other dialog and start the request.
     */
    private boolean wifiConnected;
    /**
     * Non-null from registration in onResume until onStop clears it; onResume checks it to avoid
     * registering a second receiver.
     */
    private NetworkChangedReceiver networkReceiver;

    public static Intent createIntent(final Context ctx, VFDestination destination) {
        final Intent intent = new Intent(ctx, DonationTermsActivity.class);
        // The url_key extra feeds the MSISDN request; the two conditions extras are read back in
        // onClick to open the full terms.
        intent.putExtra("com.ixvoza.android.ui.url_key", destination.usecase.getFullMetaUrl());
        intent.putExtra("conditionsUrl", destination.usecase.getValueForKey("conditionsUrl"));
        intent.putExtra("conditionsTitle", destination.usecase.getValueForKey("conditionsTitle"));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_terms);
        // Injection must come before setTitle, which needs the injected strings.
        AppComponentHolder.getComponent().inject(this);
        setTitle(strings.getHtml("general.donatie_voorwaarden.voorwaarden_title"));
        url = getIntent().getStringExtra("com.ixvoza.android.ui.url_key");

        // Checkbox and continue stay hidden and disabled until an MSISDN loads; onCheckedChanged
        // is the only place that enables continue.
        mCheckbox.setVisibility(View.INVISIBLE);
        mContinueButton.setVisibility(View.INVISIBLE);
        mContinueButton.setEnabled(false);
        mCheckbox.setOnCheckedChangeListener(this);
        // Clicking the checkbox text is routed to onClick, which opens the full conditions.
        mCheckbox.setOnTextClickListener(this);

        tracker.trackPage("donatie_voorwaarden", "dashboard", new Kvp[0]);
    }

    private void registerNetworkReceiver() {
        // Listens for both connectivity and Wi-Fi state broadcasts; the instance is kept so onStop
        // and onResume can unregister it.
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkReceiver = new NetworkChangedReceiver();
        registerReceiver(networkReceiver, filter);
    }

    @OnClick(R.id.donation_terms_continue_button)
    void onContinueClicked() {
        // onActivityResult ignores this request code and reacts only to result code 9001.
        startActivityForResult(DonationActivity.createIntent(this, msisdnResponse), 666);
    }

    @OnClick(R.id.donation_terms_retry_button)
    void onRetryButtonClicked() {
        mSpinner.setVisibility(View.VISIBLE);
        mPhoneNumberStatus.setText(strings.getHtml("general.donatie_voorwaarden.connect_to_network"));
        mRetryButton.setVisibility(View.GONE);
        // Reuses the request built in onResume; the retry button only becomes visible after
        // showError from that request.
        downloader.start();
    }

    @Override
    public void onConnectionChanged(boolean networkIsAvailable) {
        // true shows the Wi-Fi dialog; false shows the non-Wi-Fi dialog only if the Wi-Fi dialog
        // was shown before, otherwise nothing changes.
        if (networkIsAvailable) {
            showWifiConnected();
        } else if (wifiConnected) {
            showVodafoneConnected();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Non-null here means onStop has not run since the last resume, so the old request and
        // receiver are torn down before new ones are made; on the first resume both are null and
        // this block is skipped.
        if (networkReceiver != null) {
            downloader.cancel();
            unregisterReceiver(networkReceiver);
        }
        registerNetworkReceiver();
        // A new request for every resume, with this activity as its callback.
        downloader = new DonationMsisdnRequest(url, this);

        connectionManager.setListener(this);
        // Three cases: on Wi-Fi the Wi-Fi dialog shows and no request starts; off Wi-Fi with
        // wifiConnected still set, the non-Wi-Fi dialog shows and its delayed task starts the
        // request; otherwise the request starts at once.
        if (connectionManager.isWifi(this)) {
            showWifiConnected();
        } else {
            if (wifiConnected) {
                showVodafoneConnected();
            } else {
                downloader.start();
            }
        }
    }

    @Override
    protected void onStop() {
        // Clears the connection listener and cancels the request before the receiver is
        // unregistered; networkReceiver is nulled so the next onResume skips its teardown.
        connectionManager.clearListener();
        downloader.cancel();
        unregisterReceiver(networkReceiver);
        networkReceiver = null;
        super.onStop();
    }

    private void showWifiConnected() {
        tracker.trackAction("donatie_voorwaarden_wifi", new Kvp[0]);
        // While on Wi-Fi the number container is hidden and no request is started.
        wifiConnected = true;
        mDialog.setVisibility(View.VISIBLE);
        mNumberContainer.setVisibility(View.GONE);
        mDialogImage.setImageResource(R.drawable.ic_wifi_connection);
        mDialogText.setText(strings.getHtml("general.donatie_voorwaarden.connected_wifi"));
    }

    private void showVodafoneConnected() {
        wifiConnected = false;
        mDialog.setVisibility(View.VISIBLE);
        mDialogImage.setImageResource(R.drawable.ic_vodafone_connection);
        mDialogText.setText(strings.getHtml("general.donatie_voorwaarden.connected_vodafone_network"));
        // After 3000 ms the dialog closes, the number area reappears and the request starts, so
        // the dialog is always visible for that time first.
        mDialog.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.setVisibility(View.GONE);
                mNumberContainer.setVisibility(View.VISIBLE);
                downloader.start();
            }
        }, 3000);
    }

    @Override
    public void onMsisdnLoaded(MsisdnResponse response) {
        // Stored for onContinueClicked.
        msisdnResponse = response;
        tracker.trackAction("donatie_voorwaarden_vodafone_netwerk", new Kvp[0]);
        mPhoneNumberStatus.setText(strings.getHtml("general.donatie_voorwaarden.nummer_connected"));
        mPhoneNumber.setText(response.phoneNumber);
        mPhoneNumber.setVisibility(View.VISIBLE);
        mCheckbox.setVisibility(View.VISIBLE);
        mContinueButton.setVisibility(View.VISIBLE);
        mSpinner.setVisibility(View.GONE);
    }

    @Override
    public void showError(CharSequence error) {
        tracker.trackAction("donatie_voorwaarden_ander_netwerk", new Kvp[0]);
        // Hides the checkbox and continue button again but keeps any earlier msisdnResponse.
        mRetryButton.setVisibility(View.VISIBLE);
        mPhoneNumberStatus.setText(error);
        mCheckbox.setVisibility(View.INVISIBLE);
        mContinueButton.setVisibility(View.INVISIBLE);
        mSpinner.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        tracker.trackAction(isChecked ? "donatie_voorwaarden_akkoord" : "donatie_voorwaarden_niet_akkoord", new Kvp[0]);
        // Continue is enabled only while the terms box is checked.
        mContinueButton.setEnabled(isChecked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 9001 from the donation flow is passed up to this activity's caller and
        // closes the terms screen; any other result leaves it open.
        if (resultCode == 9001) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a conditions URL in the intent the click does nothing.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("conditionsUrl"))) {
            tracker.trackAction("donatie_voorwaarden_bekijk_volledige_voorwaarden", new Kvp[0]);

            final VFGradient gradient = ColorUtils.getDefaultGradient();

            startActivity(WebActivity.createIntentWithHeader(this, getIntent().getStringExtra("conditionsUrl"),
                    getIntent().getStringExtra("conditionsTitle"), gradient, true));
        }
    }

}
