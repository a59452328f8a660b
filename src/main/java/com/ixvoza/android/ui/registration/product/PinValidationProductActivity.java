/*
 * PIN step of adding a mobile product, specializing PinValidationActivity for a
 * WrappedSignInResponse. onCreate fills the inherited views with localized texts and records a
 * page view. startRequest sends the entered PIN with the current URL and token. handleResult
 * either stores the new sign-in for the selected account and opens the success screen, or clears
 * the PIN, takes the returned flow token and shows a warning toast.
 */
package com.ixvoza.android.ui.registration.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.WrappedSignInResponse;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.ui.registration.common.PinValidationActivity;

public class PinValidationProductActivity extends PinValidationActivity<WrappedSignInResponse> {

  AnalyticsTracker tracker;
  AccountSession session;

  public static Intent createIntent(final Context context, final VFDestination destination){
    return createIntent(context, PinValidationProductActivity.class, destination);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection comes after super.onCreate and before the tracker call below; stringProvider and
    // the views used here are inherited from the base activity.
    AppComponentHolder.getComponent().inject(this);

    setTitle(stringProvider.getHtml("product_registration.add_product_pin_validation.screen_title"));
    mTextViewTitle.setText(stringProvider.getHtml("product_registration.add_product_pin_validation.title"));
    mTextViewDescription.setText(stringProvider.getHtml("product_registration.add_product_pin_validation.description"));
    mButtonNoCode.setText(stringProvider.getHtml("product_registration.add_product_pin_validation.no_code_received"));

    tracker.trackPage("product_toevoegen_smscode", "rolepicker", Kvp.addProductLvl2());
  }

  @Override
  protected void handleNoCode() {
    // The no-code action is tracked before the base handling runs.
    tracker.trackAction("product_toevoegen_code_niet_ontvangen");
    super.handleNoCode();
  }

  @Override
  protected RequestHandle startRequest(final String pin) {
    // The token sent is the one set most recently, so a retry after a wrong PIN uses the flow
    // token returned by that failed attempt.
    return networkClient.verifyPinAtPath(getUrl(), getToken(), pin, this);
  }

  @Override
  protected void handleResult(final WrappedSignInResponse result) {
    if (result.isPinCorrect){
      // The sign-in is stored before the success screen opens, against whatever account is
      // currently selected.
      session.storeSignIn(session.getSelectedAccount(), result.signIn);

      // The value true marks the mobile flow, so the success screen tracks productType as mobile,
      // with BillingCustomerPickerActivity as the parent intent.
      Intent intent = AddProductSuccessActivity.createIntent(this, true, result.message, new Intent(this, BillingCustomerPickerActivity.class));
      // If an AddProductSuccessActivity is already in the task, the activities above it are closed
      // instead of a new copy being stacked.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);

    } else {
      clearPin();

      // Keeps the server's new flow token for the next PIN attempt.
      setToken(result.flowToken);

      showToast(result.message, R.drawable.icon_toast_warning);
    }
  }
}
