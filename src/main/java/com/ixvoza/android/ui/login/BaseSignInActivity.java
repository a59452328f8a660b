/*
 * Shared sign-in flow for activities that supply a username and password. startSignIn enqueues an
 * OpenID sign-in request with this activity as the Retrofit callback, and onResponse or onFailure
 * clear the pending call and reset the spinner and loading state. A valid response does one of two
 * things. If it carries a migration URL, MigrationActivity starts for a result with request code
 * 10000, and onActivityResult calls onSignInComplete when the migration helper reports success.
 * Otherwise the post-login screen opens, built from the session, billing store, tracker and
 * preferences. The collaborators are set through SignInActivityInjector, and signInService must be
 * in place before startSignIn runs.
 */
package com.ixvoza.android.ui.login;

import android.content.Intent;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.ui.RevealActivity;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.NetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseSignInActivity extends RevealActivity implements Callback<ApiResponse<SignInResponse>> {
   AppPreferences featureFlags;
   VodafoneApiService signInService;
   Gson gson;
   AnalyticsTracker tracker;
   protected AccountSession sessionManager;
   BillingCustomerStore accountStore;
   protected LocalizationManager stringProvider;
   AccountPreferences accountManager;
   InboxManager accountCounter;
   /**
    * The in-flight sign-in request. startSignIn sets it, both callbacks clear it, and onDestroy
    * cancels it. A cancelled call reaches onFailure, which then skips every UI update.
    */
   private Call<ApiResponse<SignInResponse>> signInCall;

   protected Intent buildLoginIntent(SignInResponse response) {
      byte needsOnboarding;
      // Onboarding is needed when the session has no accounts or the onboarding-shown preference
      // is false. For example, 2 accounts with onboarding shown gives 0, while 0 accounts gives 1
      // whatever the preference says. The last argument below passes needsOnboarding == 0, which
      // is true only when onboarding is not needed.
      if (this.sessionManager.getAccounts().size() == 0) {
         needsOnboarding = 1;
      } else {
         needsOnboarding = 0;
      }

      if (needsOnboarding == 0 && this.featureFlags.isOnboardingShown()) {
         needsOnboarding = 0;
      } else {
         needsOnboarding = 1;
      }

      boolean hasUnread;
      // Any positive unread count from the inbox manager makes hasUnread true.
      if (this.accountCounter.countUnread() > 0) {
         hasUnread = true;
      } else {
         hasUnread = false;
      }

      String partyId = response.user.partyId;
      // getUsername and getPassword are read again here, together with the party id returned by
      // the server, to find or create the account, so they should still hold the credentials that
      // were sent.
      return NetUtils.getPostLoginIntent(this, response, this.sessionManager.getOrCreateAccount(this.getUsername(), partyId, this.getPassword()), this.sessionManager, this.accountStore, this.tracker, this.accountManager, hasUnread, needsOnboarding == 0);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Null when no request is pending, since both callbacks clear the field.
      if (this.signInCall != null) {
         this.signInCall.cancel();
      }

   }

   protected abstract String getPassword();

   protected abstract String getUsername();

   protected void launchIntent(Intent intent) {
      this.startActivity(intent);
   }

   protected abstract void onSignInComplete();

   @Override
   public void onFailure(Call<ApiResponse<SignInResponse>> call, Throwable t) {
      this.signInCall = null;
      // A call cancelled by onDestroy arrives here as a failure; skipping the UI work avoids an
      // error message for a request the activity dropped itself.
      if (!call.isCanceled()) {
         this.showError(this.stringProvider, t);
         this.setSpinnerVisible(false);
         this.setLoading(false);
      }

   }

   @Override
   public void onResponse(Call<ApiResponse<SignInResponse>> call, Response<ApiResponse<SignInResponse>> response) {
      this.signInCall = null;
      // Spinner and loading state are reset before branching, so both the success and the error
      // path leave the form usable again.
      this.setSpinnerVisible(false);
      this.setLoading(false);
      if (NetUtils.isApiResponseValid(response)) {
         this.handleSignInResponse(response);
      } else {
         CharSequence errorMessage = NetUtils.parseErrorMessage(response, this.gson);
         CharSequence message = errorMessage;
         // When no message can be parsed from the error body, the generic HTTP 500 text is shown
         // instead.
         if (errorMessage == null) {
            message = this.stringProvider.getHttp500Message();
         }

         this.showToast(message, R.drawable.icon_toast_warning);
         // Rejected sign-ins are logged to Answers with success false; transport failures in
         // onFailure are not logged.
         Answers.getInstance().logLogin((new LoginEvent()).putMethod("Activity").putSuccess(false));
      }

   }

   // Request code 10000 is the account migration flow
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // onSignInComplete runs only when handleMigrationResult returns true for the result code.
      if (requestCode == 10000) {
         if (ActivityResultHelper.handleMigrationResult(resultCode, this, this.tracker, this.stringProvider)) {
            this.onSignInComplete();
         }
      } else {
         super.onActivityResult(requestCode, resultCode, data);
      }

   }

   protected abstract void setLoading(boolean loading);

   protected void startSignIn() {
      this.setLoading(true);
      this.setSpinnerVisible(true);
      // The Call is stored before enqueue so that onDestroy can cancel it while it is pending.
      this.signInCall = this.signInService.signInOpenId(this.getUsername(), this.getPassword());
      this.signInCall.enqueue(this);
   }

   private void handleSignInResponse(Response<ApiResponse<SignInResponse>> response) {
      // An empty or null migrationUrl means the user goes straight to the post-login screen;
      // otherwise the migration web flow opens and its outcome comes back through
      // onActivityResult.
      if (TextUtils.isEmpty(((SignInResponse) response.body().object).migrationUrl)) {
         this.launchIntent(this.buildLoginIntent(response.body().object));
      } else {
         this.startActivityForResult(MigrationActivity.createIntent(this, ((SignInResponse) response.body().object).migrationUrl), 10000);
      }

      // Logged as a successful login on both branches, even before any migration finishes. The BC
      // attribute is the billing-customer count, or "0" when the list is null.
      Answers.getInstance().logLogin((new LoginEvent()).putMethod("Activity").putSuccess(true).putCustomAttribute("BC", ((SignInResponse) response.body().object).billingCustomers == null ? "0" : String.valueOf(((SignInResponse) response.body().object).billingCustomers.size())));
   }
}
