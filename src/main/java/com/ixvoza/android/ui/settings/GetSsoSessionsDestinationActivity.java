/*
 * Acts as an invisible step between screens: it shows only a progress spinner, asks the API client
 * for the active-sessions destination and hands the answer back to the calling activity as a
 * result. The activity registers itself as the Retrofit callback, so onResponse or onFailure ends
 * it. Success returns RESULT_OK with the destination as a JSON string. Any other outcome returns
 * result code 2 with a message for the user. createIntent passes in the gradient whose bottom
 * color tints the spinner.
 */
package com.ixvoza.android.ui.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSsoSessionsDestinationActivity extends AppCompatActivity implements Callback<ApiResponse<VFDestination>> {

    @Inject
    ApiClient sessionService;
    @Inject
    Gson gson;
    @Inject
    LocalizationManager stringProvider;

    @BindView(R.id.spinner) MaterialProgressBar mSpinner;
    @BindView(R.id.appbarLayout) View mAppbar;

    /**
     * Standard activity lifecycle callback.
     *
     * @param savedInstanceState Standard activity lifecycle parameter
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirmationaction);
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this);

        // Show the fullscreen spinner, and initiate a load
        mSpinner.setVisibility(View.VISIBLE);
        // INVISIBLE hides the app bar but keeps its space in the layout.
        mAppbar.setVisibility(View.INVISIBLE);

        // Tinting the progress bar requires Lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only called when the device is on Lollipop or newer, because tintSpinner relies on
            // setProgressTintList, which needs API 21.
            tintSpinner();
        }

        // Load the destination
        sessionService.getActiveSessionsDestination(this);
    }

    /**
     * Tint the spinner with the correct color.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void tintSpinner() {
        // Reads the gradient under the same key that createIntent writes.
        VFGradient gradient = getIntent().getParcelableExtra("com.ixvoza.android.ui.colors");
        ColorStateList stateList = ColorStateList.valueOf(ColorUtils.parseColor(gradient.bgBottom));
        mSpinner.setProgressTintList(stateList);
    }

    //region Retrofit callbacks

    @Override
    public void onResponse(Call<ApiResponse<VFDestination>> call, Response<ApiResponse<VFDestination>> response) {
        Intent result = new Intent();

        if (NetUtils.isApiResponseValid(response)) {
            // The destination object goes back to JSON, so it can travel as a string extra and the
            // caller can parse it again.
            String destination = gson.toJson(response.body().object);
            result.putExtra("com.ixvoza.android.message", destination);
            setResult(Activity.RESULT_OK, result);
        } else {
            CharSequence responseMessage = NetUtils.parseErrorMessage(response, gson);
            // Falls back to the generic server error text when no message can be parsed from the
            // error body.
            CharSequence displayMessage = responseMessage == null ? stringProvider.getHttp500Message() : responseMessage;
            result.putExtra("com.ixvoza.android.message", displayMessage);
            // Result code 2 lets the caller tell an error apart from RESULT_OK and
            // RESULT_CANCELED; the message extra holds the text to show.
            setResult(2, result);
        }

        finish();
        // Zero for both animations makes the activity close without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure(Call<ApiResponse<VFDestination>> call, Throwable t) {
        Intent result = new Intent();
        // Network connection errors get the no-connection text and every other failure gets the
        // generic server error text.
        CharSequence displayMessage = NetUtils.isConnectionError(t) ? stringProvider.getNoConnectionMessage() : stringProvider.getHttp500Message();
        result.putExtra("com.ixvoza.android.message", displayMessage);
        setResult(2, result);

        finish();
        overridePendingTransition(0, 0);
    }

    //endregion

    //region Helpers

    public static Intent createIntent(Context context, VFGradient colors) {
        Intent intent = new Intent(context, GetSsoSessionsDestinationActivity.class);
        intent.putExtra("com.ixvoza.android.ui.colors", colors);
        return intent;
    }

    //endregion
}
