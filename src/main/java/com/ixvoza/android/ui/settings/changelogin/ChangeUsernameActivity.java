/*
 * Lets a user change the email address used to log in. The form takes the new address twice plus
 * the current password, and the continue click sends the address and password to
 * apiClient.changeEmail. The activity is its own callback, so onResponse and onFailure both undo
 * the busy state set on click. Success opens the confirmation screen with localized texts; any
 * failure shows a message and leaves the form open for another try.
 */
package com.ixvoza.android.ui.settings.changelogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.UsecaseDestination;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.registration.common.EmailConfirmationSendActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextInputLayout;
import com.ixvoza.android.util.InputValidator;
import com.ixvoza.android.util.NetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeUsernameActivity extends BaseActivity implements Callback<ApiResponse<String>>
{
    @BindView(R.id.change_username_password)
    FontPasswordEditText mPassword;

    @BindView(R.id.change_username_email)
    FontTextInputLayout mEmail;

    @BindView(R.id.change_username_confirm_email)
    FontTextInputLayout mConfirm;

    @BindView(R.id.change_username_continue_button)
    FontButton mContinueButton;

    /**
     * Package-private so ChangeUsernameActivityInjector can set them; they are filled by the
     * inject call in onCreate.
     */
    ApiClient apiClient;
    Gson gson;
    LocalizationManager localizer;
    AnalyticsTracker analytics;

    /**
     * Handle of the last changeEmail call; null until the first valid click, and cancelled in
     * onDestroy.
     */
    private RequestHandle pendingRequest;

    public static Intent createIntent(Context context)
    {
        Intent intent = new Intent(context, ChangeUsernameActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_username);
        // Injection must come before the next lines, which use localizer and analytics.
        AppComponentHolder.getComponent().inject(this);

        setTitle(localizer.getHtml("settings.change_login.screen_title"));
        analytics.trackPage("inloggegevens_wijzigen", "rolepicker", true, new Kvp[]{Kvp.settingsPageLvl2()});
    }

    @Override
    protected void onDestroy()
    {
        if (pendingRequest != null)
        {
            pendingRequest.cancel();
        }

        super.onDestroy();
    }

    @OnClick(R.id.change_username_continue_button)
    void onContinueClicked()
    {
        // The checks short-circuit in order: both emails must match, the password must not be
        // empty, and both edit texts must exist. Only the first address is sent; the confirmation
        // field serves the match check alone.
        if (InputValidator.validateUsernameMatch(localizer, mEmail, mConfirm) && InputValidator.validateNotEmpty(localizer, mPassword.getInputLayout()) && mEmail.getEditText() != null && mPassword.getInputLayout().getEditText() != null)
        {
            // The form stays disabled until one of the two callbacks runs, which blocks a second
            // submit during the call.
            setSpinnerVisible(true);
            setFormEnabled(false);
            pendingRequest = apiClient.changeEmail(mEmail.getEditText().getText().toString(), mPassword.getInputLayout().getEditText().getText().toString(), this);
        }
    }

    @Override
    public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response)
    {
        // Busy state is undone before branching, so it is reset for both success and error
        // replies.
        setSpinnerVisible(false);
        setFormEnabled(true);
        // Retrofit counts only HTTP 2xx codes as successful; other codes land in the error branch,
        // not in onFailure.
        if (response.isSuccessful())
        {
            VFDestination destination = new VFDestination();
            destination.usecase = new UsecaseDestination();

            String navbarTitle = localizer.getHtml("settings.change_login_email_send.screen_title").toString();
            destination.usecase.addOrUpdateKeyValue("navbarTitle", navbarTitle);

            String title = localizer.getHtml("settings.change_login_email_send.title").toString();
            destination.usecase.addOrUpdateKeyValue("title", title);

            // The message is filled with the entered address, read again from the field, which was
            // disabled but not cleared.
            String message = localizer.getFormatted("settings.change_login_email_send.description", mEmail.getEditText().getText().toString()).toString();
            destination.usecase.addOrUpdateKeyValue("message", message);

            // This screen is not finished, so going back returns to the form.
            startActivity(EmailConfirmationSendActivity.createIntent(this, destination));
        }
        else
        {
            // An error reply with no readable message falls back to the generic server-error text.
            CharSequence message = NetUtils.parseErrorMessage(response, gson);
            showToast(TextUtils.isEmpty(message) ? localizer.getDashboardHttp500Text() : message, R.drawable.icon_toast_warning);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<String>> call, Throwable t)
    {
        // Reached for transport failures with no HTTP reply; the form is re-enabled so the user
        // can retry.
        setSpinnerVisible(false);
        setFormEnabled(true);
        showError(localizer, t);
    }

    /**
     * Toggles the button and all three inputs together.
     */
    private void setFormEnabled(boolean enabled)
    {
        mContinueButton.setEnabled(enabled);
        mEmail.setEnabled(enabled);
        mConfirm.setEnabled(enabled);
        mPassword.setEnabled(enabled);
    }
}
