/*
 * Base screen for entering a registration PIN. It reads a url and a token from its launch intent,
 * waits for the PIN view to report a complete PIN, and asks the subclass to start the request. The
 * returned RequestHandle is kept so that a newer PIN or destruction of the screen cancels it. The
 * class is itself the Retrofit callback: a successful body goes to handleResult, a 401 shows a
 * warning and closes the screen, and other errors clear the PIN and show a toast.
 */
package com.ixvoza.android.ui.registration.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.messaging.ToastHolder;
import com.ixvoza.android.util.NetUtils;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.ui.views.pin.PinContainer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PinValidationActivity<T> extends BaseActivity implements PinContainer.PinListener,
        Callback<ApiResponse<T>> {

    @BindView(R.id.registration_number_validation_pin_title)
    protected FontTextView mTextViewTitle;

    @BindView(R.id.registration_number_validation_pin_description)
    protected FontTextView mTextViewDescription;

    @BindView(R.id.registration_number_validation_no_code_button)
    protected FontButton mButtonNoCode;
    @BindView(R.id.registration_number_validation_pin_container)
    PinContainer mPinContainer;


    @Inject
    protected LocalizationManager stringProvider;
    @Inject
    protected AnalyticsTracker analytics;
    @Inject
    protected ApiClient networkClient;
    @Inject
    Gson gson;


    /**
     * Copies the use case's url and flowToken values into the extras that onCreate reads back
     * under the same keys; a null destination or usecase throws NullPointerException.
     */
    protected static Intent createIntent(Context context, Class<?> activityClass, VFDestination destination) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("com.ixvoza.android.ui.registration.phone.registration.url", destination.usecase.getValueForKey("url"));
        intent.putExtra("com.ixvoza.android.ui.registration.phone.registration.token", destination.usecase.getValueForKey("flowToken"));
        return intent;
    }
    /**
     * Null until the first complete PIN; it is kept only so that the request can be cancelled.
     */
    private RequestHandle pendingRequest = null;
    private String url;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_validation);
        ButterKnife.bind(this);
        // Either value is null if the launching intent lacks that extra, for example when it was
        // not built by createIntent.
        url = getIntent().getStringExtra("com.ixvoza.android.ui.registration.phone.registration.url");
        token = getIntent().getStringExtra("com.ixvoza.android.ui.registration.phone.registration.token");
        mPinContainer.setListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels a request still running when the screen is destroyed.
        if (pendingRequest != null)
            pendingRequest.cancel();
        super.onDestroy();
    }
    @OnClick(R.id.registration_number_validation_no_code_button)
    void onNoCodeClicked() {
        handleNoCode();
    }

    protected void handleNoCode() {
        analytics.trackAction("registratie_code_niet_ontvangen", new Kvp[0]);
        finish();
    }

    @Override
    public void onPinComplete(String pin) {
        // Shows the spinner, then cancels a request still pending from an earlier PIN so two
        // submissions do not run side by side; the new handle then replaces the old one.
        setSpinnerVisible(true);
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = startRequest(pin);
    }

    /**
     * Subclasses send the pin, usually with getUrl and getToken, and return a cancellable handle;
     * a null return is tolerated by the null checks on pendingRequest.
     */
    protected abstract RequestHandle startRequest(String pin);

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        // The spinner is hidden first, whatever the outcome.
        setSpinnerVisible(false);
        if (response.isSuccessful()) {
            // A successful status is assumed to carry a body; a null body would throw
            // NullPointerException here.
            handleResult(response.body().object);
        } else if (response.code() == 401) {
            CharSequence errormsg = NetUtils.parseErrorMessage(response, gson);
            ToastHolder.getInstance().showWarning(TextUtils.isEmpty(errormsg) ? stringProvider.getDashboardHttp500Text() : errormsg);
            finish();
        } else {
            // Any other status clears the entered digits so the user can try again, and shows the
            // parsed message or the fallback text.
            mPinContainer.clear();
            CharSequence errormsg = NetUtils.parseErrorMessage(response, gson);
            showToast(TextUtils.isEmpty(errormsg) ? stringProvider.getDashboardHttp500Text() : errormsg, R.drawable.icon_toast_warning);
        }
    }

    /**
     * Called only for successful responses, with the body's object, which may itself be null.
     */
    protected abstract void handleResult(T data);

    /**
     * Network or conversion failures only reset the spinner and the PIN; no message is shown.
     */
    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        setSpinnerVisible(false);
        mPinContainer.clear();
    }


    protected String getUrl() {
        return url;
    }

    protected String getToken() {
        return token;
    }

    /**
     * Affects only later getToken calls; the intent extra is not updated, so a recreated activity
     * reads the original token again.
     */
    protected void setToken(String token) {
        this.token = token;
    }

    protected void clearPin(){
        mPinContainer.clear();
    }

}
