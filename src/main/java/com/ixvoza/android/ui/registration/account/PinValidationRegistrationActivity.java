/*
 * Registration variant of the generic PIN validation screen. createIntent delegates to the base
 * with this class, and onCreate injects dependencies and sets the localized texts. startRequest
 * sends the entered PIN, with the base's URL and current token, to the registration validation
 * call and registers this activity as its callback. handleResult then either opens the returned
 * destination and finishes, or clears the PIN, stores the new flow token and shows the server's
 * message.
 */
package com.ixvoza.android.ui.registration.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.PinValidationRegistrationResponse;
import com.ixvoza.android.ui.registration.common.PinValidationActivity;
import com.ixvoza.android.util.ActivityResultHelper;

public class PinValidationRegistrationActivity extends PinValidationActivity<PinValidationRegistrationResponse> {

    public static Intent createIntent(Context context, VFDestination destination) {
        return createIntent(context, PinValidationRegistrationActivity.class, destination);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, and stringProvider is used just below.
        AppComponentHolder.getComponent().inject(this);

        setTitle(stringProvider.getHtml("registration.pin_validation.screen_title"));

        mTextViewTitle.setText(stringProvider.getHtml("registration.pin_validation.title"));
        mTextViewDescription.setText(stringProvider.getHtml("registration.pin_validation.description"));
        mButtonNoCode.setText(stringProvider.getHtml("registration.pin_validation.no_code_received"));
    }

    @Override protected RequestHandle startRequest(String pin) {
        return networkClient.validatePinRegistration(getUrl(), getToken(), pin, this);
    }

    @Override protected void handleResult(PinValidationRegistrationResponse pinValidationRegistrationResponse) {
        if (pinValidationRegistrationResponse.isPinCorrect) {
            Intent intent = DestinationNavigator.createIntent(this, pinValidationRegistrationResponse.destination, null, analytics);
            ActivityResultHelper.startDetailActivity(this, intent, pinValidationRegistrationResponse.destination);
            // finish removes the PIN screen so going back does not return to it.
            finish();
        } else {
            clearPin();
            // The response's flow token replaces the old one, so the next attempt is sent with the
            // token the server just issued.
            setToken(pinValidationRegistrationResponse.flowToken);
            showToast(pinValidationRegistrationResponse.message, R.drawable.icon_toast_warning);
        }
    }
}
