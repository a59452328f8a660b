/*
 * Registration start screen that offers the phone number resolved over the mobile network, next to
 * registering with another number. While the screen is started, a network receiver reports
 * connection changes to onConnectionChanged, which starts the resolve request when its flag is
 * false; onCreate passes whether the device is on Wi-Fi. The request answers through
 * onMsisdnLoaded or showError, which update the number container. A click on the container's
 * button is mapped to the destination stored by onMsisdnLoaded and opened by startDestination.
 * onStop clears the listener, cancels the request and unregisters the receiver that onStart
 * registered.
 */
package com.ixvoza.android.ui.registration.account;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.SpannableString;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitor;
import com.ixvoza.android.components.network.connectionManager.NetworkChangedReceiver;
import com.ixvoza.android.deeplink.request.ApiRequestCallback;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.MSISDNContainer;
import com.ixvoza.android.util.ActivityResultHelper;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Intro screen for registration. Offers two options: registering with the phone number
 * detected over the mobile network, and registering with another number.
 */
public class IntroRegistrationActivity extends BaseActivity implements ApiRequestCallback<VFDestination>, ConnectionMonitor.ConnectionListener {

    @BindView(R.id.register_account_msisdn_container)
    MSISDNContainer mMSISDNContainer;

    /////////////////////
    // BEGIN INJECTION //
    /////////////////////
    @Inject
    ConnectionMonitor connectionMonitor;
    @Inject
    LocalizationManager stringProvider;
    @Inject
    AnalyticsTracker analytics;

    ///////////////////
    // END INJECTION //
    ///////////////////

    private NetworkChangedReceiver networkReceiver;
    /**
     * Resolves the phone number over the mobile network; results come back through
     * onMsisdnLoaded and showError.
     */
    private MsisdnResolveRequest ssoHelper;
    /**
     * Null until onMsisdnLoaded has run.
     */
    VFDestination selectedDestination;

    /**
     * Holds the button-click subscription made in subscribeToButtonClicks.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_registration);

        AppComponentHolder.getComponent().inject(this);
        setTitle(stringProvider.getHtml("registration.intro.screen_title"));
        // The request reports to this activity, which implements its callbacks.
        ssoHelper = new MsisdnResolveRequest("sso", this);
        // Called once directly so the resolve can begin at creation, before any broadcast arrives;
        // on Wi-Fi nothing starts.
        onConnectionChanged(connectionMonitor.isWifi(this));

        subscribeToButtonClicks();

        //Analytics
        analytics.trackPage("registratie_start", "inloggen", new Kvp[]{Kvp.registrationPageLvl2()});
    }

    /**
     * Each click emits the destination stored at click time, so the button acts on whatever
     * onMsisdnLoaded last set.
     */
    private void subscribeToButtonClicks() {
        disposables.add(
                mMSISDNContainer.getButtonObservable()
                        .map(click -> selectedDestination)
                        .subscribe(this::startDestination, Throwable::printStackTrace)
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered on each start and unregistered in onStop.
        registerNetworkReceiver();
    }

    @Override
    protected void onStop() {
        // The listener is cleared first, so no connection change can restart the request that is
        // cancelled next.
        connectionMonitor.clearListener();
        ssoHelper.cancel();
        // Pairs with registerReceiver from onStart; a new receiver instance is created on each
        // start.
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    @OnClick(R.id.register_account_new_button)
    void onNewClicked() {
        analytics.trackAction("registratie_methode", new Kvp[]{Kvp.registration("ander nummer")});
        startActivity(new Intent(this, MSISDNRegistrationActivity.class));
    }

    /**
     * Registers a receiver for the NetworkChanged broadcast so we can start sso when network state changes
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity changes and Wi-Fi state changes are both delivered to the same receiver.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkReceiver = new NetworkChangedReceiver();
        registerReceiver(networkReceiver, intentFilter);
        // From here the receiver pushes each connection state to this listener.
        connectionMonitor.setListener(this);
    }

    @Override
    public void onConnectionChanged(boolean forceSso) {
        //On WIFI we should prevent sso entirely
        if (!forceSso) {
            // The container shows a loading state before the request starts, and the request's
            // result later replaces it.
            mMSISDNContainer.setBearerLoading(stringProvider.getHtml("msisdn_container.fetching_phone_number"));
            ssoHelper.start();
        }
    }

    @Override//ssoHelper
    public void onMsisdnLoaded(VFDestination destination) {
        // Stored for later clicks on the container button.
        selectedDestination = destination;
        // The number comes from the destination's usecase under the phoneNumber key and is
        // inserted into the localized description.
        String phoneNumber = destination.usecase.getValueForKey("phoneNumber");
        mMSISDNContainer.setDescriptionText(stringProvider.getFormatted("msisdn_container.register_with_phone_number_description", phoneNumber));
        mMSISDNContainer.animateBearerCard();
    }

    @Override//ssoHelper
    public void showError(CharSequence errorText) {
        // The error text is wrapped in a SpannableString for the container's failed state.
        mMSISDNContainer.setBearerFailed(SpannableString.valueOf(errorText));
    }

    void startDestination(VFDestination destination) {
        analytics.trackAction("registratie_methode", new Kvp[]{Kvp.registration("eigen nummer")});
        // The destination is turned into an intent and opened as a detail activity, as in the
        // other registration steps.
        ActivityResultHelper.startDetailActivity(this, DestinationNavigator.createIntent(this, destination, null, analytics), destination);
    }
}
