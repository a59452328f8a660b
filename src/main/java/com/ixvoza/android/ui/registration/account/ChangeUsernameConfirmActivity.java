/*
 * Asks the user to sign in again so that a changed username can be confirmed for a known party.
 * onCreate reads the optional username and the destination from the intent, prefills the login
 * field and describes the new email address. Confirm sends the credentials through signInOpenId.
 * onResponse stores and selects the account and opens the destination only when the returned
 * partyId matches the destination's; otherwise it shows a warning toast and keeps the screen open.
 */
package com.ixvoza.android.ui.registration.account;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with the entered username and password. If the partyId of the signed-in user matches the one
 * of the destination, the account is stored and selected and the destination is opened.
 */
public class ChangeUsernameConfirmActivity extends BaseActivity implements Callback<ApiResponse<SignInResponse>>
{
    /**
     * Creates the intent that starts the activity.
     *
     * @param context
     *         An accessible context
     * @param destination The destination to open after a successful sign-in
     * @param username The username to prefill, or null
     * @return The {@link Intent} to start the activity
     */
    public static Intent createIntent(Context context, VFDestination destination, String username)
    {
        Intent intent = new Intent(context, ChangeUsernameConfirmActivity.class);
        // These plain keys are the ones onCreate and onResponse read back; the destination is
        // carried as Gson JSON.
        intent.putExtra("username", username);
        intent.putExtra("destination", new Gson().toJson(destination));
        return intent;
    }

    @BindView(R.id.change_username_confirm_email) EditText mEditTextUsername;
    @BindView(R.id.change_username_confirm_password) EditText mEditTextPassword;
    @BindView(R.id.change_username_description) FontTextView mTextViewDescription;

    @Inject LocalizationManager stringProvider;
    @Inject AccountSession accountManager;
    @Inject Gson gson;
    @Inject VodafoneApiService authService;
    @Inject AnalyticsTracker tracker;

    /**
     * The last sign-in call started by onConfirmClicked, cancelled in onDestroy if set.
     */
    private Call<ApiResponse<SignInResponse>> pendingCall;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_username_confirm);
        AppComponentHolder.getComponent().inject(this);

        setTitle(stringProvider.getHtml("change_login_confirm_new_email.screen_title"));

        String username = getIntent().getStringExtra("username");
        // With a prefilled username, the cursor goes straight to the password field.
        if(username != null)
        {
            mEditTextUsername.setText(username);
            mEditTextPassword.requestFocus();
        }

        VFDestination destination = gson.fromJson(getIntent().getStringExtra("destination"), VFDestination.class);
        mTextViewDescription.setText(stringProvider.getFormatted("change_login_confirm_new_email.description", destination.usecase.getValueForKey("newEmail")));
    }

    @Override
    protected void onDestroy()
    {
        if(pendingCall != null)
            pendingCall.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.change_username_confirm_confirm)
    void onConfirmClicked()
    {
        setSpinnerVisible(true);
        // The fields are read exactly as typed; no local check for empty values runs before the
        // request.
        final String username = mEditTextUsername.getText().toString();
        final String password = mEditTextPassword.getText().toString();
        // signInOpenId returns a Retrofit Call, and enqueue runs it asynchronously and reports
        // back to this activity's onResponse or onFailure.
        pendingCall = authService.signInOpenId(username, password);
        pendingCall.enqueue(this);
    }

    @OnClick(R.id.change_username_confirm_cancel)
    void onCancelClicked()
    {
        finish();
    }

    @Override
    public void onResponse(final Call<ApiResponse<SignInResponse>> call, final Response<ApiResponse<SignInResponse>> response)
    {
        setSpinnerVisible(false);
        if(response.isSuccessful())
        {
            // The destination is decoded again from the intent extra instead of being kept from
            // onCreate.
            VFDestination destination = gson.fromJson(getIntent().getStringExtra("destination"), VFDestination.class);

            String username = response.body().object.user.username;
            String partyId = response.body().object.user.partyId;
            // The password stored with the account is read from the field at the moment the
            // response arrives.
            String password = mEditTextPassword.getText().toString();
            // If the destination has no partyId the comparison is false and the mismatch toast is
            // shown; nothing is stored in that case.
            if(partyId.equals(destination.usecase.getValueForKey("partyId")))
            {
                // The account is looked up or created, given the sign-in data and made the
                // selected one, in this order, before the destination opens.
                Account account = accountManager.getOrCreateAccount(username, partyId, password);
                accountManager.storeSignIn(account, response.body().object);
                accountManager.setSelectedAccount(account);
                // finish only schedules closing, so startActivity below still launches the
                // destination from this context.
                finish();
                startActivity(DestinationNavigator.createIntent(this, destination, ColorUtils.getDefaultColors(), tracker));
            }
            else
            {
                showToast(stringProvider.getHtml("change_login_confirm_new_email.party_id_mismatch"), R.drawable.icon_toast_warning);
            }
        }
        else
        {
            CharSequence message = NetUtils.parseErrorMessage(response, gson);
            // Only a null parsed message is replaced by the generic HTTP 500 text.
            showToast(message == null ? stringProvider.getHttp500Message() : message, R.drawable.icon_toast_warning);
        }
    }

    @Override
    public void onFailure(final Call<ApiResponse<SignInResponse>> call, final Throwable t)
    {
        // The spinner is hidden on failure too, so the form can be used again.
        setSpinnerVisible(false);
        showError(stringProvider, t);
    }
}
