/*
 * Collects a customer ID, postal code, house number and optional extension, checks them field by
 * field, and sends them through ApiClient.addFixedProduct with this activity as the callback. A
 * successful response stores the returned sign-in for the selected account and opens
 * AddProductSuccessActivity, handing it an Intent for BillingCustomerPickerActivity. An error
 * response shows a toast instead. At most one request is held in pendingRequest, and it is
 * cancelled on resubmission and in onDestroy.
 */
package com.ixvoza.android.ui.registration.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.WrappedSignInResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontTextInputLayout;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.InputValidator;
import com.ixvoza.android.util.NetUtils;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing Callback directly means the request started in onContinueClicked reports back to
 * onResponse and onFailure on this activity.
 */
public class AddFixedProductActivity extends BaseActivity implements Callback<ApiResponse<WrappedSignInResponse>> {

    @BindView(R.id.add_fixed_product_description)
    FontTextView mTextViewDescription;
    @BindView(R.id.add_fixed_product_customer_id_layout)
    FontTextInputLayout mCustomerIdLayout;
    @BindView(R.id.add_fixed_product_customer_id)
    FontEditText mCustomerId;
    @BindView(R.id.add_fixed_product_postal_code_layout)
    FontTextInputLayout mPostalCodeLayout;
    @BindView(R.id.add_fixed_product_postal_code)
    FontEditText mPostalCode;
    @BindView(R.id.add_fixed_product_house_number_layout)
    FontTextInputLayout mHouseNumberLayout;
    @BindView(R.id.add_fixed_product_house_number)
    FontEditText mHouseNumber;
    @BindView(R.id.add_fixed_product_house_number_extension)
    FontEditText mHouseNumberExtension;
    @Inject
    Gson gson;
    @Inject
    LocalizationManager stringProvider;
    @Inject
    AccountSession sessionManager;
    @Inject
    AccountPreferences configStore;
    @Inject
    BillingCustomerStore profileStore;
    @Inject
    ApiClient productService;
    @Inject
    AnalyticsTracker tracker;
    /**
     * Null until the first valid submit, then replaced by each new request.
     */
    private RequestHandle pendingRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fixed_product);
        // Injection has to run before the next lines, because stringProvider, sessionManager and
        // tracker are null until then.
        AppComponentHolder.getComponent().inject(this);
        setTitle(stringProvider.getHtml("product_registration.add_fixed_product.screen_title"));
        // The description text is filled with the name of the account currently selected in
        // sessionManager.
        mTextViewDescription.setText(stringProvider.getFormatted("product_registration.add_fixed_product.description", sessionManager.getSelectedAccountName()));
        tracker.trackPage("product_toevoegen_fixed", "rolepicker", new Kvp[]{Kvp.addProductLvl2()});
    }

    @Override
    protected void onDestroy() {
        if (pendingRequest != null) {
            // Cancelling here stops a late reply from updating the views of a destroyed activity.
            pendingRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * Validates the fields in screen order and stops at the first one that fails, so only that
     * field gets an error. Fields after it keep whatever error they had before. It returns true
     * only when all checks pass. For example, an empty customer ID marks that layout, and the
     * postal code is not even checked.
     */
    private boolean showLoader() {
        boolean valid = false;
        //nested ifs to check all fields for insert
        if (mCustomerId.getText().length() == 0) {
            showEmptyError(mCustomerIdLayout);
        } else {
            mCustomerIdLayout.setError(null);
            if (mPostalCode.getText().length() == 0) {
                showEmptyError(mPostalCodeLayout);
            } else {
                if (!InputValidator.isValidPostcode(mPostalCode)) {
                    mPostalCodeLayout.setError(stringProvider.getHtml("product_registration.add_mobile_product.invalid_postal_code"));
                } else {
                    mPostalCodeLayout.setError(null);
                    // Text that isn't a whole number, such as "12a", makes parseHouseNumber return
                    // -1 and gets the same empty-entry message as a blank field.
                    if (mHouseNumber.getText().length() == 0 || parseHouseNumber() == -1) {
                        showEmptyError(mHouseNumberLayout);
                    } else {
                        valid = true;
                        mHouseNumberLayout.setError(null);
                    }
                }
            }
        }
        return valid;
    }

    private void showEmptyError(FontTextInputLayout layout) {
        layout.setError(stringProvider.getHtml("general.error_message.login.no_entry"));
    }

    /**
     * Returns -1 when the text doesn't parse as a base-10 int, for example "12a" or "99999999999",
     * which is out of int range.
     */
    private int parseHouseNumber() {
        int houseNumber = -1;
        try {
            houseNumber = Integer.parseInt(mHouseNumber.getText().toString());
        } catch (NumberFormatException e) {
            //ignore invalid exception
        }
        return houseNumber;
    }

    private void showHouseNumberError() {
        mHouseNumberLayout.setError(stringProvider.getHtml("general.error_message.new_password.forbidden_characters"));
    }

    @OnClick(R.id.add_fixed_product_continue)
    void onContinueClicked() {
        if (showLoader()) {
            // The number is parsed again because showLoader only returns a boolean and not the
            // parsed value.
            int houseNumber = parseHouseNumber();
            if (houseNumber != -1) {
                setSpinnerVisible(true);
                if (pendingRequest != null) {
                    pendingRequest.cancel();
                }
                // Customer ID and postal code are trimmed, but the extension is sent exactly as
                // typed and may be empty.
                pendingRequest = productService.addFixedProduct(mCustomerId.getText().toString().trim(), mPostalCode.getText().toString().trim(), houseNumber, mHouseNumberExtension.getText().toString(), this);
            } else {
                showHouseNumberError();
            }
        }
    }

    @Override
    public void onResponse(Call<ApiResponse<WrappedSignInResponse>> call, Response<ApiResponse<WrappedSignInResponse>> response) {
        setSpinnerVisible(false);
        if (response.isSuccessful()) {
            // The sign-in is stored against the selected account before the success screen opens.
            sessionManager.storeSignIn(sessionManager.getSelectedAccount(), response.body().object.signIn);
            startActivity(AddProductSuccessActivity.createIntent(this, false, response.body().object.message, new Intent(this, BillingCustomerPickerActivity.class)));
        } else {
            CharSequence error = NetUtils.parseErrorMessage(response, gson);
            // Falls back to the generic HTTP 500 text when no message can be parsed from the error
            // body.
            showToast(!TextUtils.isEmpty(error) ? error : stringProvider.getDashboardHttp500Text(), R.drawable.icon_toast_warning);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<WrappedSignInResponse>> call, Throwable t) {
        // Transport failures hide the spinner and show the error; the form keeps its input so
        // the user can submit again. Cancelled calls (resubmit, onDestroy) stay silent.
        setSpinnerVisible(false);
        if (!call.isCanceled()) {
            showError(stringProvider, t);
        }
    }
}
