/*
 * Posts a form to a server url behind a spinner and then returns to a target screen. createIntent
 * stores the url, title, screen id, colors and parameters. onCreate posts the parameters as a form
 * with the activity as callback, or pops straight to the screen when there is no url. A valid
 * response pops to the screen id with the response string as payload. An error or a failed call
 * shows a warning toast and just finishes, so unlike its siblings it reports errors itself rather
 * than through a result code.
 */
package com.ixvoza.android.ui.bundles;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.messaging.ToastHolder;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenericPostActivity extends BaseActivity implements Callback<ApiResponse<String>> {
    @Inject
    ApiClient networkClient;
    @Inject
    LocalizationManager stringProvider;
    @Inject
    Gson gson;
    @BindView(R.id.spinner)
    MaterialProgressBar mSpinner;

    @BindView(R.id.appbarLayout)
    View mAppbar;


    public static Intent createIntent(Context context, @NonNull VFDestination destination) {
        Intent intent = new Intent(context, GenericPostActivity.class);
        intent.putExtra("com.ixvoza.android.ui.apipath", destination.usecase.getValueForKey("url"));
        intent.putExtra("com.ixvoza.android.ui.title", destination.usecase.getValueForKey("title"));
        intent.putExtra("com.ixvoza.android.screen.id", destination.usecase.getValueForKey("screenId"));
        intent.putExtra("com.ixvoza.android.ui.colors", destination.colors);
        intent.putExtra("com.ixvoza.android.ui.parameters", destination.updateContainerParameters);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmationaction);
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this);
        mSpinner.setVisibility(View.VISIBLE);
        mAppbar.setVisibility(View.INVISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showLoader();
        }

        String path = getIntent().getStringExtra("com.ixvoza.android.ui.apipath");
        if (path != null) {
            // A missing parameters extra becomes an empty map, so the form is sent with no fields.
            Map<String, String> params = (HashMap<String, String>) getIntent().getSerializableExtra("com.ixvoza.android.ui.parameters");
            params = params == null ? new HashMap<String, String>() : params;
            // The result comes back to onResponse or onFailure on this activity.
            networkClient.postFormAtPath(path, params, this);
        } else {
            // without an api path, go straight back to the target screen
            ActivityResultHelper.popToScreen(this, getIntent().getStringExtra("com.ixvoza.android.screen.id"), true, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showLoader() {
        VFGradient gradient = getIntent().getParcelableExtra("com.ixvoza.android.ui.colors");
        setSpinnerColor(gradient.bgBottom);
    }

    @Override
    public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
        if (NetUtils.isApiResponseValid(response)) {
            // Passes the response string on as the payload, where the no-path case in onCreate
            // passes null; the third argument is true in both places.
            ActivityResultHelper.popToScreen(this, getIntent().getStringExtra("com.ixvoza.android.screen.id"), true, response.body().object);
            overridePendingTransition(0, 0);
        } else {
            CharSequence errorMessage = NetUtils.parseErrorMessage(response, gson);
            // A null parsed error falls back to the generic server message.
            ToastHolder.getInstance().showWarning(errorMessage == null ? stringProvider.getHttp500Message() : errorMessage);
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
        // Connection errors get the no-connection message and any other failure the generic server
        // message, shown as a toast before finishing.
        ToastHolder.getInstance().showWarning(NetUtils.isConnectionError(t) ? stringProvider.getNoConnectionMessage() : stringProvider.getHttp500Message());
        finish();
    }

}
