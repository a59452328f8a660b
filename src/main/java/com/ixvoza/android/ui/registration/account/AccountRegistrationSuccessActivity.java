/*
 * Completes an account registration reached through a destination and shows the result. onCreate
 * decodes the destination and then does one of three things: it sends signed-in users without a
 * stored password on to ChangeUsernameConfirmActivity, sends the confirmation token to the server,
 * or shows the destination's own title and message. The server callbacks and the failure path all
 * end in showState, which records one of three states and sets the image, texts and buttons for
 * it. The primary button then acts on that recorded state, while the secondary button and Back
 * leave the flow.
 */
package com.ixvoza.android.ui.registration.account;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.RegistrationConfirmResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.NetUtils;
import com.ixvoza.android.util.TextBinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountRegistrationSuccessActivity extends BaseActivity implements Callback<ApiResponse<RegistrationConfirmResponse>>
{
    /**
     * The destination is passed as a Gson JSON string under this key and read back in onCreate
     * with the injected Gson.
     */
    private static final String DESTINATION_PARAM = "com.ixvoza.android.ui.registration.account.success.destination";
    private static final String AUTHENTICATED_PARAM = "com.ixvoza.android.ui.registration.account.authenticated";

    /**
     * Creates the intent that starts the activity.
     *
     * @param context
     *         An accessible context
     * @param destination
     *         The destination holding the data required by this activity
     * @param authenticated
     *         Whether the confirmation happens for a signed-in user
     * @return The {@link Intent} to start the activity
     */
    public static Intent createIntent(Context context, VFDestination destination, boolean authenticated)
    {
        Intent intent = new Intent(context, AccountRegistrationSuccessActivity.class);
        intent.putExtra(DESTINATION_PARAM, new Gson().toJson(destination));
        intent.putExtra(AUTHENTICATED_PARAM, authenticated);
        return intent;
    }

    public static Intent createIntent(Context context, VFDestination destination) {return createIntent(context, destination, false);}

    @BindView(R.id.account_registration_success_container) LinearLayout mContainer;

    @BindView(R.id.account_registration_success_image) ImageView mImageView;

    @BindView(R.id.account_registration_success_title) FontTextView mTitleTextView;

    @BindView(R.id.account_registration_success_text) FontTextView mTextView;

    @BindView(R.id.account_registration_success_primary_button) FontButton mPrimaryButton;

    @BindView(R.id.account_registration_success_secondary_button) FontButton mSecondaryButton;

    @Inject ApiClient accountService;
    @Inject LocalizationManager stringProvider;
    @Inject AccountSession accountManager;
    @Inject Gson gson;
    @Inject AnalyticsTracker tracker;

    /**
     * Handle of the confirmation request started by confirmAccount; onDestroy cancels it.
     */
    private RequestHandle pendingCall = null;

    /**
     * url and confirmationToken come from the destination and are kept so that a retry from state
     * 2 can resend the same request.
     */
    private String url;
    private String confirmationToken;
    /**
     * Set only when a confirmation response signs in a user who has no local account; goToLogin
     * then opens login for this username.
     */
    private String username;

    /**
     * Outcome state read by the primary button: 1 is success, 2 is an error that can be retried, 3
     * is one that cannot. It starts at 1, which matches the success screen shown when there is no
     * token.
     */
    private int state = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_registration_success);
        AppComponentHolder.getComponent().inject(this);

        DeepLinkLogger.remove("deeplink_url");

        VFDestination destination = gson.fromJson(getIntent().getStringExtra(DESTINATION_PARAM), VFDestination.class);
        url = destination.usecase.getValueForKey("url");
        confirmationToken = destination.usecase.getValueForKey("confirmationToken");
        Account account = accountManager.findAccountByPartyId(destination.usecase.getValueForKey("partyId"));
        // Example: an authenticated intent whose partyId has a local account without a password,
        // or no local account at all, skips confirmation here and opens the confirm-username
        // screen instead.
        if(getIntent().getBooleanExtra(AUTHENTICATED_PARAM, false) && (account == null || !accountManager.hasPassword(account)))
        {
            // The prefilled username is the currently selected account name when a local account
            // exists, and otherwise null, which leaves the field empty.
            startActivity(ChangeUsernameConfirmActivity.createIntent(this, destination, (account != null ? accountManager.getSelectedAccountName() : null)));
            // finish only schedules closing, so the title and action bar setup below still run.
            finish();
        }
        else if(confirmationToken != null)
            confirmAccount(url, confirmationToken);
        else
        {
            // Without a token there is nothing to confirm, so the destination's own title and
            // message are shown as a success state.
            showState(1, destination.usecase.getValueForKey("title"), destination.usecase.getValueForKey("message"));
            mContainer.setVisibility(View.VISIBLE);
        }
        setTitle(destination.usecase.getValueForKey("navbarTitle"));
        // Hides the Up arrow; Back is handled by onBackPressed, which goes to login instead of
        // just closing.
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void onDestroy()
    {
        if(pendingCall != null)
            pendingCall.cancel();
        super.onDestroy();
    }

    private void confirmAccount(String url, String confirmationToken)
    {
        // The primary button is disabled while the request runs so a retry cannot start a second
        // request; onResponse and showError enable it again.
        setSpinnerVisible(true);
        mPrimaryButton.setEnabled(false);

        // Signed-in users go to the authenticated confirm endpoint; both endpoints report to this
        // activity's onResponse or onFailure.
        if(getIntent().getBooleanExtra(AUTHENTICATED_PARAM, false))
            pendingCall = accountService.confirmRegistrationAuthed(url, confirmationToken, this);
        else
            pendingCall = accountService.confirmRegistration(url, confirmationToken, this);
    }

    @Override
    public void onResponse(Call<ApiResponse<RegistrationConfirmResponse>> call,
                           Response<ApiResponse<RegistrationConfirmResponse>> response)
    {
        setSpinnerVisible(false);
        mContainer.setVisibility(View.VISIBLE);
        mPrimaryButton.setEnabled(true);

        // On success the body's object is taken as present; its title and message fill the success
        // state.
        if(response.isSuccessful())
        {
            RegistrationConfirmResponse body = response.body().object;
            showState(1, body.title, body.message);
            // When the response includes a sign-in, it is stored on the matching local account; if
            // there is no match, only the username is kept so that Continue can open login
            // prefilled.
            if(body.signIn != null)
            {
                Account account = accountManager.findAccountByPartyId(body.signIn.user.partyId);
                if(account != null)
                    accountManager.storeSignIn(account, body.signIn);
                else
                    username = body.signIn.user.username;
            }

            if(body.tracking != null)
                tracker.trackTracking(body.tracking);
        }
        else
        {
            CharSequence message = NetUtils.parseErrorMessage(response, gson);
            // Example: a 422 or 500 gives state 3 with only a close button, while any other HTTP
            // error, such as 404, gives state 2 with retry and close. In both cases an empty
            // parsed message is replaced by the generic server error text.
            if(response.code() == 422 || response.code() == 500)
                showState(3, stringProvider.getHtml("general.error_message.dashboard.http_500.title"), (TextUtils.isEmpty(message) ? stringProvider.getDashboardHttp500Text() : message));
            else
                showState(2, stringProvider.getHtml("general.error_message.dashboard.http_500.title"), (TextUtils.isEmpty(message) ? stringProvider.getDashboardHttp500Text() : message));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<RegistrationConfirmResponse>> call, Throwable t)
    {
        showError(t);
    }

    /**
     * Sets the visibility of texts and buttons depending on the given state
     *
     * @param state
     *         The current state code
     * @param headline
     *         The headline to be displayed at this state
     * @param text
     *         The message to be displayed at this state
     */
    private void showState(int state, CharSequence headline, CharSequence text)
    {
        this.state = state;
        switch(state)
        {
            // Success
            case 1:
                mTitleTextView.setText(headline);
                mPrimaryButton.setVisibility(View.VISIBLE);
                mPrimaryButton.setText(stringProvider.getHtml("registration.confirm_email.continue_button"));
                mSecondaryButton.setVisibility(View.GONE);
                mImageView.setImageResource(R.drawable.ic_image_ciam_registration_success);
                break;
            // Error that can be retried
            case 2:
                mTitleTextView.setText(headline);
                mPrimaryButton.setVisibility(View.VISIBLE);
                mPrimaryButton.setText(stringProvider.getHtml("registration.confirm_email.retry_button"));
                mSecondaryButton.setVisibility(View.VISIBLE);
                mSecondaryButton.setText(stringProvider.getHtml("registration.confirm_email.error_close_button"));
                mImageView.setImageResource(R.drawable.ic_image_ciam_connection_error);
                break;
            // Error that cannot be retried
            case 3:
                mTitleTextView.setText(headline);
                mPrimaryButton.setVisibility(View.VISIBLE);
                mPrimaryButton.setText(stringProvider.getHtml("registration.confirm_email.error_close_button"));
                mSecondaryButton.setVisibility(View.GONE);
                mImageView.setImageResource(R.drawable.ic_image_ciam_connection_error);
                break;
            // An unknown code stores the state and updates only the message text below.
            default:
                break;
        }
        TextBinder.setText(mTextView, text.toString());
    }

    private void showError(Throwable t)
    {
        setSpinnerVisible(false);
        mContainer.setVisibility(View.VISIBLE);
        mPrimaryButton.setEnabled(true);
        // A connection failure is treated as retryable (state 2), and any other exception as final
        // (state 3).
        if(NetUtils.isConnectionError(t))
            showState(2, stringProvider.getHtml("general.error_message.dashboard.no_connection.title"), stringProvider.getDashboardNoConnectionText());
        else
            showState(3, stringProvider.getHtml("general.error_message.dashboard.http_500.title"), stringProvider.getDashboardHttp500Text());
    }

    private void showLoader()
    {
        // Primary button action by state: continue (1) and close (3) both go to login, and retry
        // (2) resends the confirmation with the saved url and token.
        switch(state)
        {
            case 1:
            case 3:
                goToLogin();
                break;
            case 2:
                confirmAccount(url, confirmationToken);
                break;
            default:
                break;
        }
    }

    private void goToLogin()
    {
        // With a username from the confirmation response, the login screen opens for it; otherwise
        // the app restarts from its launcher activity.
        if(username != null)
            startActivity(LoginActivity.createUsernameIntent(this, username));
        else
            restartApp();
    }

    private void restartApp()
    {
        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK together with CLEAR_TASK discards the current task, so the relaunched app
        // starts without this screen or the ones below it in history.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @OnClick(R.id.account_registration_success_primary_button)
    void onPrimaryButtonClicked()
    {
        showLoader();
    }

    @OnClick(R.id.account_registration_success_secondary_button)
    void onSecondaryButtonClicked() {restartApp();}

    @Override
    public void onBackPressed() {goToLogin();}
}
