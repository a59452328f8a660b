/*
 * Lets the user ask the server to send the account confirmation email again. A button press shows
 * the spinner and disables the button, then calls resendConfirmation with this activity as the
 * callback. Either callback hides the spinner and re-enables the button before showing a toast or
 * error. That way only one request is in flight at a time.
 */
package com.ixvoza.android.ui.login;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.util.NetUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ConfirmEmailActivity extends BaseActivity implements retrofit2.Callback<ApiResponse<String>> {

  @BindView(R.id.confirm_email_button) FontButton mResendButton;

  ApiClient apiRequestService;
  LocalizationManager textProvider;
  Gson gson;
  AnalyticsTracker analyticsTracker;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_confirm_email);
    AppComponentHolder.getComponent().inject(this);
    setTitle(textProvider.getHtml("general.login.account_no_confirmation.screen_title"));
    // The page is tracked once per creation, with the login level-two key-value pair.
    analyticsTracker.trackPage("verstuur_bevestigingsmail_opnieuw", "inloggen", true, new Kvp[]{Kvp.loginPageLvl2()});
  }

  /**
   * Disabling the button until a callback arrives stops repeated taps from sending several resend
   * requests.
   */
  @OnClick(R.id.confirm_email_button) void sendEmail() {
    setSpinnerVisible(true);
    mResendButton.setEnabled(false);
    apiRequestService.resendConfirmation(ConfirmEmailActivity.this);
  }

  @Override public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
    setSpinnerVisible(false);
    mResendButton.setEnabled(true);
    if (NetUtils.isApiResponseValid(response)) {
      // On success, the toast shows the string the server returns in the response object, not
      // local text.
      showToast(response.body().object, R.drawable.icon_toast_success);
    } else {
      CharSequence errorMessage = NetUtils.parseErrorMessage(response, gson);
      // Falls back to the generic HTTP 500 text when the error body holds no readable message.
      if (errorMessage == null) {
        errorMessage = textProvider.getHttp500Message();
      }
      showToast(errorMessage, R.drawable.icon_toast_warning);
    }
  }

  @Override public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
    mResendButton.setEnabled(true);
    setSpinnerVisible(false);
    showError(textProvider, t);
  }
}
