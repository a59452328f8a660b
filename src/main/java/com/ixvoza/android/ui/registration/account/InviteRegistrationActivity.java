/*
 * Fetches invitation registration data from the URL and invitation code carried in the launching
 * intent, then shows either a content panel or an error panel. createIntent copies both values
 * into extras, and showLoader reads them back to start the request, first from onCreate and again
 * on each retry. A successful callback stores three destinations, and the continue, create-account
 * and more-information click handlers later hand these to openDestination. The error panel's
 * primary button carries a sentinel tag that decides between retrying and relaunching the app. The
 * request handle is kept so onDestroy can cancel it.
 */
package com.ixvoza.android.ui.registration.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.InviteRegistrationResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.util.ActivityResultHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteRegistrationActivity extends BaseActivity {

    // Marks the error button that retries the request instead of restarting the app
    private static final Object errorRetryTag = new Object();
    @BindView(R.id.invite_account_container) View mContainer;
    @BindView(R.id.invite_account_continue) FontButton mContinueButton;
    @BindView(R.id.invite_account_create_account) FontButton mCreateAccountButton;
    @BindView(R.id.invite_account_error_container) View mErrorContainer;
    @BindView(R.id.invite_account_error_text) TextView mErrorMessageTextView;
    @BindView(R.id.invite_account_error_primary_button) FontButton mErrorPrimaryButton;
    @BindView(R.id.invite_account_error_secondary_button) FontButton mErrorSecondaryButton;
    @BindView(R.id.invite_account_error_title) TextView mErrorTitleTextView;
    @BindView(R.id.invite_account_information) FontButton mMoreInformationButton;
    /**
     * These fields are never assigned here; the inject call in onCreate must run before any of
     * them is used.
     */
    ApiClient networkService;
    LocalizationManager stringProvider;
    AccountSession configuration;
    AnalyticsTracker analytics;
    Gson gson;
    /**
     * These three stay null until a successful response fills them, and a retry that fails leaves
     * the earlier values in place.
     */
    private VFDestination continueDestination;
    private VFDestination createAccountDestination;
    private VFDestination informationDestination;
    /**
     * Handle of the latest request, replaced each time showLoader runs.
     */
    private RequestHandle apiCall;

    /**
     * Reads the "url" and "invitationCode" values from the destination's usecase and stores them
     * under the two extra keys that showLoader reads back.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, InviteRegistrationActivity.class);

        intent.putExtra("com.ixvoza.android.ui.registration.account.path", destination.usecase.getValueForKey("url"));
        intent.putExtra("com.ixvoza.android.ui.registration.account.code", destination.usecase.getValueForKey("invitationCode"));

        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_registration);
        AppComponentHolder.getComponent().inject(this);
        // The title lookup needs stringProvider, which is why this runs after the inject call.
        setTitle(stringProvider.getHtml("registration_via_invite.screen_title"));

        // The create-account button is shown only when the session reports having a password;
        // otherwise it is GONE and takes no space.
        mCreateAccountButton.setVisibility(configuration.hasAnyPassword() ? View.VISIBLE : View.GONE);

        showLoader();
    }

    /**
     * Shows the spinner and hides both the content and error containers before sending the
     * request, so a retry starts from the same blank state as the first load.
     */
    private void showLoader() {
        setSpinnerVisible(true);
        mContainer.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);

        apiCall = networkService.getInviteRegistration(
                getIntent().getStringExtra("com.ixvoza.android.ui.registration.account.path"),
                getIntent().getStringExtra("com.ixvoza.android.ui.registration.account.code"),
                new Callback<ApiResponse<InviteRegistrationResponse>>() {

                    @Override public void onResponse(Call<ApiResponse<InviteRegistrationResponse>> call,
                                                     Response<ApiResponse<InviteRegistrationResponse>> response) {
                        setSpinnerVisible(false);

                        // A non-2xx HTTP status takes the else branch; a request that never gets a
                        // response goes to onFailure instead.
                        if (response.isSuccessful()) {
                            continueDestination = response.body().object.addProductDestination;
                            createAccountDestination = response.body().object.registrationDestination;
                            informationDestination = response.body().object.informationDestination;

                            // INVISIBLE rather than GONE keeps the button's space in the layout
                            // when the response has no information destination.
                            mMoreInformationButton.setVisibility(informationDestination == null ? View.INVISIBLE : View.VISIBLE);

                            mContainer.setVisibility(View.VISIBLE);
                        } else {

                            Spanned errorTitle = stringProvider.getHtml("general.error_message.dashboard.http_500.title");
                            // The HTTP status message is shown when present, and the localized
                            // generic text is used when it is null.
                            Spanned errorMessage = SpannedString.valueOf(response.message() == null
                                    ? stringProvider.getDashboardHttp500Text()
                                    : response.message());

                            // false makes the panel's primary button restart the app rather than
                            // retry.
                            showErrorState(false, errorTitle, errorMessage);
                        }
                    }

                    @Override public void onFailure(Call<ApiResponse<InviteRegistrationResponse>> call, Throwable t) {
                        setSpinnerVisible(false);

                        Spanned errorTitle = stringProvider.getHtml("general.error_message.dashboard.no_connection.title");
                        Spanned errorMessage = SpannedString.valueOf(stringProvider.getDashboardHttp500Text());

                        // true turns the primary button into a retry, since a connection error may
                        // succeed on a second attempt.
                        showErrorState(true, errorTitle, errorMessage);
                    }
                }
        );
    }

    private void showErrorState(boolean isConnectionError,
                                Spanned errorTitle,
                                Spanned errorMessage) {
        mErrorTitleTextView.setText(errorTitle);

        mErrorMessageTextView.setText(errorMessage);

        // Connection errors tag the primary button as retry and label the secondary button
        // continue. Other errors label the primary button continue and hide the secondary one.
        if (isConnectionError) {
            mErrorPrimaryButton.setText(stringProvider.getHtml("general.error_message.dashboard.no_connection.button"));
            mErrorPrimaryButton.setTag(errorRetryTag);
            mErrorSecondaryButton.setText(stringProvider.getHtml("general.error.continue_button"));
        } else {
            mErrorPrimaryButton.setText(stringProvider.getHtml("general.error.continue_button"));
            // The tag must be cleared because an earlier connection error may have set it on this
            // same button.
            mErrorPrimaryButton.setTag(null);
            mErrorSecondaryButton.setVisibility(View.GONE);
        }

        mErrorContainer.setVisibility(View.VISIBLE);
    }

    @Override protected void onDestroy() {
        // Cancels any request still in flight before the activity is destroyed.
        if (apiCall != null) apiCall.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.invite_account_error_primary_button, R.id.invite_account_error_secondary_button}) void onErrorButtonClicked(View v) {
        // The tag is compared by identity, so only the errorRetryTag object triggers a retry. The
        // secondary button never gets this tag, so clicking it relaunches the app.
        if (v.getTag() == errorRetryTag) {
            showLoader();
        } else {
            // Rebuilds the app's launch intent; NEW_TASK with CLEAR_TASK clears the current task
            // so the app restarts from its entry screen, and finish closes this screen.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.invite_account_information) void onMoreInformationClicked() {
        openDestination(informationDestination);
    }

    @OnClick(R.id.invite_account_continue) void onContinueClicked() {
        openDestination(continueDestination);
    }

    @OnClick(R.id.invite_account_create_account) void onCreateAccountClicked() {
        openDestination(createAccountDestination);
    }

    /**
     * Builds the intent through DestinationNavigator, with null as its third argument, and starts
     * it through ActivityResultHelper; this activity stays open underneath.
     */
    private void openDestination(VFDestination destination) {
        Intent intent = DestinationNavigator.createIntent(this, destination, null, analytics);
        ActivityResultHelper.startDetailActivity(this, intent, destination);
    }
}
