/*
 * Collects a phone number, checks its length, sends a registration SMS request and opens the
 * destination the server returns. onCreate injects dependencies, sets the title, subscribes to
 * continue clicks through showLoader and records a page view. The activity is its own Retrofit
 * callback. The continue button is disabled and the spinner shown while a request runs, and both
 * are restored in either callback. onDestroy cancels the request and disposes the click
 * subscription.
 */
package com.ixvoza.android.ui.registration.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextInputLayout;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.NetUtils;

import io.reactivex.disposables.CompositeDisposable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MSISDNRegistrationActivity extends BaseActivity implements Callback<ApiResponse<VFDestination>> {

    @BindView(R.id.registration_number_continue_button) FontButton mContinueButton;
    @BindView(R.id.registration_number_input) FontTextInputLayout mPhoneNumber;
    LocalizationManager stringProvider;
    ApiClient networkService;
    Gson gson;
    AnalyticsTracker analytics;
    /**
     * Holds the click subscription so onDestroy can dispose it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Only one SMS request is kept at a time; startRegistration cancels the previous one before
     * replacing it.
     */
    private RequestHandle apiCall = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msisdn_registration);
        AppComponentHolder.getComponent().inject(this);

        setTitle(stringProvider.getHtml("registration.msisdn_registration.screen_title"));
        showLoader();

        analytics.trackPage("registratie_ander_nummer", "inloggen", new Kvp[] { Kvp.registrationPageLvl2() });

    }

    String getPhoneNumberText(FontTextInputLayout layout) {
        EditText editText = layout.getEditText();
        // Returns null when the layout has no EditText.
        return editText != null ? editText.getText().toString() : null;
    }

    /**
     * Text shorter than 10 characters sets the error and returns false. For example, "061234567"
     * has 9 characters and is rejected, while 10 or more clears the error. Null text counts as
     * valid.
     */
    Boolean validatePhoneNumber(FontTextInputLayout layout) {
        String phoneNo = getPhoneNumberText(layout);
        Boolean valid = true;
        if ((phoneNo != null && phoneNo.length() < 10)) {
            layout.setError(stringProvider.getHtml("general.error_message.login.invalid_phone_number"));
            valid = false;
        } else {
            layout.setError(null);
        }
        return valid;
    }

    // Each click on continue validates the entered number and starts the registration
    private void showLoader() {
        disposables.add(RxView.clicks(mContinueButton)
                .map(click -> mPhoneNumber)
                .filter(this::validatePhoneNumber)
                .map(this::getPhoneNumberText)
                .subscribe(this::startRegistration, Throwable::printStackTrace));
    }

    @Override protected void onDestroy() {
        if (apiCall != null) apiCall.cancel();
        disposables.dispose();
        super.onDestroy();
    }

    void startRegistration(String phoneNumber) {
        // Disabling the button blocks a second submission until one of the callbacks enables it
        // again.
        mContinueButton.setEnabled(false);
        setSpinnerVisible(true);

        if (apiCall != null) apiCall.cancel();
        apiCall = networkService.sendRegistrationSms(phoneNumber, this);
    }

    @Override public void onResponse(Call<ApiResponse<VFDestination>> call, Response<ApiResponse<VFDestination>> response) {
        setSpinnerVisible(false);
        mContinueButton.setEnabled(true);

        if (response.isSuccessful()) {
            openDestination(response.body().object);
        } else {
            // Reads a message from the error response; a null or empty result falls back to the
            // generic localized text.
            CharSequence errorMessage = NetUtils.parseErrorMessage(response, gson);

            showToast(TextUtils.isEmpty(errorMessage)
                    ? stringProvider.getDashboardHttp500Text()
                    : errorMessage, R.drawable.icon_toast_warning);
        }
    }

    @Override public void onFailure(Call<ApiResponse<VFDestination>> call, Throwable t) {
        setSpinnerVisible(false);
        mContinueButton.setEnabled(true);

        // Passes the throwable to the base class's showError along with the string provider.
        showError(stringProvider, t);
    }

    private void openDestination(VFDestination destination) {
        Intent intent = DestinationNavigator.createIntent(this, destination, null, analytics);
        ActivityResultHelper.startDetailActivity(this, intent, destination);
    }
}
