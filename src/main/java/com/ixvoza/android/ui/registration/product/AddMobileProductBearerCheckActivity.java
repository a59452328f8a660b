/*
 * Shows only a spinner while it sends a flow token to addMobileProductViaBearer, then either opens
 * the success screen or finishes with a result. createIntent writes extras from a VFDestination
 * under fixed keys, and onCreate and applyProgressTint read the token and colors back under the
 * same keys. Success requires both a successful response and a non-null signIn. All other outcomes
 * finish with result code 2 and a message.
 */
package com.ixvoza.android.ui.registration.product;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.WrappedSignInResponse;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends AppCompatActivity rather than BaseActivity, so it calls ButterKnife.bind itself in
 * onCreate.
 */
public class AddMobileProductBearerCheckActivity extends AppCompatActivity implements Callback<ApiResponse<WrappedSignInResponse>> {

    @BindView(R.id.appbarLayout)
    View mAppbar;
    @BindView(R.id.spinner)
    MaterialProgressBar mSpinner;

    @Inject
    Gson gson;
    @Inject
    LocalizationManager stringProvider;
    @Inject
    AccountSession sessionManager;
    @Inject
    ApiClient tokenService;

    private RequestHandle pendingRequest = null;

    public static Intent createIntent(Context context, VFDestination destination) {
        final Intent intent = new Intent(context, AddMobileProductBearerCheckActivity.class);
        // These extra keys must match the ones read in onCreate and applyProgressTint, so renaming
        // one side breaks the lookup.
        intent.putExtra("com.ixvoza.android.ui.registration.product.downloaduri", destination.usecase.getFullMetaUrl());
        intent.putExtra("com.ixvoza.android.ui.registration.product.colors", destination.colors);
        intent.putExtra("com.ixvoza.android.ui.registration.product.token", destination.usecase.getValueForKey("flowToken"));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmationaction);
        AppComponentHolder.getComponent().inject(this);
        // Binding has to follow setContentView so the views exist, and it must come before the
        // spinner and app bar are used below.
        ButterKnife.bind(this);

        mSpinner.setVisibility(View.VISIBLE);
        // The app bar is hidden so only the spinner is visible while the request runs.
        mAppbar.setVisibility(View.INVISIBLE);

        // setProgressTintList needs API 21, which is why the call is guarded here and the method
        // carries @TargetApi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyProgressTint();
        }

        // The request is sent right away in onCreate, using the token stored by createIntent.
        pendingRequest = tokenService.addMobileProductViaBearer(getIntent().getStringExtra("com.ixvoza.android.ui.registration.product.token"), this);
    }

    @Override
    protected void onDestroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyProgressTint() {
        VFGradient gradient = getIntent().getParcelableExtra("com.ixvoza.android.ui.registration.product.colors");
        if (gradient != null) {
            // The spinner is tinted with the gradient's bgBottom color. Without a colors extra,
            // the default tint stays.
            ColorStateList color = ColorStateList.valueOf(ColorUtils.parseColor(gradient.bgBottom));
            mSpinner.setProgressTintList(color);
        }
    }

    private void finishWithMessage(CharSequence errorMessage) {
        Intent intent = new Intent();
        // An empty or null message is replaced by the generic HTTP 500 text. onFailure passes
        // null, so it always ends up with that text.
        intent.putExtra("com.ixvoza.android.message", TextUtils.isEmpty(errorMessage) ? stringProvider.getDashboardHttp500Text() : errorMessage);
        // The caller has to match result code 2 and the "com.ixvoza.android.message" key.
        setResult(2, intent);
        finish();
        // Passing zero for both animations makes the activity close without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResponse(Call<ApiResponse<WrappedSignInResponse>> call, Response<ApiResponse<WrappedSignInResponse>> response) {
        // A successful response with a null signIn takes the error path, and its message is parsed
        // from the response.
        if (response.isSuccessful() && response.body().object.signIn != null) {
            sessionManager.storeSignIn(sessionManager.getSelectedAccount(), response.body().object.signIn);
            final Intent makeIntent =
                    AddProductSuccessActivity.createIntent(AddMobileProductBearerCheckActivity.this, true, response.body().object.message, new Intent(AddMobileProductBearerCheckActivity.this, BillingCustomerPickerActivity.class));
            // FLAG_ACTIVITY_CLEAR_TOP is added to the success intent before it starts.
            makeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(makeIntent);
            // Finishing means back navigation from the success screen does not return to this
            // spinner screen.
            finish();
        } else {
            finishWithMessage(NetUtils.parseErrorMessage(response, gson));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<WrappedSignInResponse>> call, Throwable t) {
        // Transport failures carry no parsed message, so the caller receives the generic text.
        finishWithMessage(null);
    }
}
