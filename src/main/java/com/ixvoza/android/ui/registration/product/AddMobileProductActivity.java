/*
 * Offers two ways to add a mobile product. A bearer lookup through MsisdnResolveRequest can return
 * a VFDestination to onMsisdnLoaded, which fills the MSISDN card; the card's button then opens
 * that destination. Otherwise the user types a number, which passes a length check and is sent
 * with sendProductSms, and the returned destination is opened. The lookup starts from
 * onConnectionChanged(false), called directly in onCreate and later through ConnectionMonitor's
 * listener. That listener is set in onCreate and onStart and cleared in onStop, where the lookup
 * is also cancelled and the receiver unregistered.
 */
package com.ixvoza.android.ui.registration.product;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.SpannedString;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitor;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitor.ConnectionListener;
import com.ixvoza.android.components.network.connectionManager.NetworkChangedReceiver;
import com.ixvoza.android.deeplink.request.ApiRequestCallback;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextInputLayout;
import com.ixvoza.android.ui.views.MSISDNContainer;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.NetUtils;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the callback for the bearer lookup, the connection monitor and the SMS request all at
 * once.
 */
public class AddMobileProductActivity extends BaseActivity implements ApiRequestCallback<VFDestination>, ConnectionListener, Callback<ApiResponse<VFDestination>> {

    @BindView(R.id.add_mobile_product_msisdn_container)
    MSISDNContainer mMSISDNContainer;
    @BindView(R.id.add_mobile_product_phone_number)
    FontTextInputLayout mPhoneNumber;
    @BindView(R.id.add_mobile_product_continue)
    FontButton mContinueButton;
    @Inject
    LocalizationManager stringProvider;
    @Inject
    ApiClient msisdnService;
    @Inject
    Gson gson;
    @Inject
    AnalyticsTracker tracker;
    @Inject
    ConnectionMonitor connectionManager;
    /**
     * Set by onMsisdnLoaded; read on every card button click.
     */
    VFDestination destination;
    /**
     * Holds both click subscriptions made in showLoader and disposes of them in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created once in onCreate with "registerproduct" and this activity as callback. It is started
     * by onConnectionChanged and cancelled in onStop.
     */
    private MsisdnResolveRequest bearerController;
    /**
     * True from the moment an SMS request is sent until onResponse or onFailure runs. While it is
     * true, further continue taps do nothing.
     */
    private boolean connecting;
    private RequestHandle pendingRequest = null;
    /**
     * Replaced on every onStart; onStop unregisters the one from the most recent start.
     */
    private NetworkChangedReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mobile_product);
        AppComponentHolder.getComponent().inject(this);
        setTitle(stringProvider.getHtml("product_registration.add_mobile_product.screen_title"));

        bearerController = new MsisdnResolveRequest("registerproduct", this);
        // The current connection state is fed straight in. This means the bearer lookup can start
        // during onCreate, before any change event arrives.
        connectionManager.setListener(this);
        // Passes the isWifi result as the connection flag, so the lookup starts here whenever
        // isWifi returns false.
        onConnectionChanged(connectionManager.isWifi(this));

        // Only subscribes to the card button and continue button clicks. It does not show a
        // loader.
        showLoader();
        tracker.trackPage("product_toevoegen_mobiel", "rolepicker", new Kvp[]{Kvp.addProductLvl2()});
    }

    private void showLoader() {
        // Each card button click emits whatever destination holds at that moment, which is the
        // value onMsisdnLoaded last stored.
        disposables.add(mMSISDNContainer.getButtonObservable()
                .map(click -> destination)
                .subscribe(this::openDestination, Throwable::printStackTrace));
        // A click becomes the phone layout, is dropped if validation fails, and otherwise becomes
        // the typed text passed to fetchMsisdn.
        disposables.add(RxView.clicks(mContinueButton)
                .map(click -> mPhoneNumber)
                .filter(this::validatePhoneNumber)
                .map(this::getInputText)
                .subscribe(this::fetchMsisdn, Throwable::printStackTrace));
    }

    String getInputText(FontTextInputLayout inputTextField) {
        EditText editText = inputTextField.getEditText();
        // Null when the layout has no EditText attached.
        return editText != null ? editText.getText().toString() : null;
    }

    Boolean validatePhoneNumber(FontTextInputLayout inputTextField) {
        boolean validate = true;
        String textInput = getInputText(inputTextField);
        // A 9-character entry such as "061234567" sets the error and drops the click. Null text
        // passes, and a valid entry does not clear an earlier error.
        if (textInput != null && textInput.length() < 10) {
            inputTextField.setError(stringProvider.getHtml("general.error_message.login.invalid_phone_number"));
            validate = false;
        }
        return validate;
    }

    @Override
    protected void onDestroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // Disposing stops both click streams from calling into the activity after it is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is created and registered on every start, and the listener that onStop
        // cleared is set again, so the next connection state restarts the lookup.
        registerNetworkReceiver();
        connectionManager.setListener(this);
    }

    @Override
    protected void onStop() {
        connectionManager.clearListener();
        bearerController.cancel();
        unregisterReceiver(networkReceiver);
        super.onStop();
    }

    void fetchMsisdn(String textInput) {
        // Blocks repeat taps while a request is in flight, so only one SMS request runs at a time.
        if (!connecting) {
            setSpinnerVisible(true);
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }
            connecting = true;
            // Passing this as the callback means onResponse and onFailure reset connecting and
            // hide the spinner.
            pendingRequest = msisdnService.sendProductSms(textInput, this);
        }
    }

    private void registerNetworkReceiver() {
        // The receiver listens for both general connectivity changes and Wi-Fi state changes.
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkReceiver = new NetworkChangedReceiver();
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onConnectionChanged(boolean hasConnection) {
        // Only a false flag starts the lookup. A true flag does nothing and does not cancel a
        // lookup already running.
        if (!hasConnection) {
            mMSISDNContainer.setBearerLoading(stringProvider.getHtml("msisdn_container.fetching_phone_number"));
            bearerController.start();
        }
    }

    @Override
    public void onMsisdnLoaded(VFDestination response) {
        destination = response;
        // The number shown in the card comes from the "phoneNumber" key of the destination's
        // usecase.
        final String phoneNumber = destination.usecase.getValueForKey("phoneNumber");
        mMSISDNContainer.setDescriptionText(stringProvider.getFormatted("msisdn_container.add_product_with_phone_number_description", phoneNumber));
        mMSISDNContainer.animateBearerCard();
    }

    @Override
    public void showError(CharSequence errorMessage) {
        mMSISDNContainer.setBearerFailed(SpannedString.valueOf(errorMessage));
    }

    @Override
    public void onResponse(Call<ApiResponse<VFDestination>> call, Response<ApiResponse<VFDestination>> response) {
        setSpinnerVisible(false);
        // Cleared before the branch, so any reply, good or bad, lets the user submit again.
        connecting = false;
        if (response.isSuccessful()) {
            // A typed number leads to the same opening path as a card button click.
            openDestination(response.body().object);
        } else {
            CharSequence error = NetUtils.parseErrorMessage(response, gson);
            showToast(!TextUtils.isEmpty(error) ? error : stringProvider.getDashboardHttp500Text(), R.drawable.icon_toast_warning);
        }
    }

    void openDestination(VFDestination destination) {
        // DestinationNavigator builds the intent, and ActivityResultHelper starts it together with
        // the destination.
        ActivityResultHelper.startDetailActivity(this, DestinationNavigator.createIntent(this, destination, null, tracker), destination);
    }

    @Override
    public void onFailure(Call<ApiResponse<VFDestination>> call, Throwable t) {
        setSpinnerVisible(false);
        connecting = false;
        // Transport errors go through the BaseActivity overload and not through the card.
        showError(stringProvider, t);
    }
}
