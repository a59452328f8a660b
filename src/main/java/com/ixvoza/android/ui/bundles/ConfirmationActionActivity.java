/*
 * Runs a server action behind a full-screen spinner and, on success, shows the action's result
 * page. createIntent packs the usecase url, title, colors and update parameters into extras.
 * onCreate sends the parameters as a JSON object with a PUT to that url, and the activity itself
 * is the callback. A valid response opens ConfirmationActivity for request 5000 with the body
 * turned back into JSON. An error response or a failed call returns result code 2 with a message
 * and finishes. The extra keys are string literals repeated in several methods, so createIntent
 * and the readers must change together.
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
import com.google.gson.JsonObject;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.DetailViewResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmationActionActivity extends BaseActivity implements Callback<ApiResponse<DetailViewResponse>> {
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

    /**
     * destination must be non-null. Its usecase supplies the url and title by key, and
     * updateContainerParameters travels as a Serializable extra that onCreate casts back to a
     * HashMap.
     */
    public static Intent createIntent(Context context, @NonNull VFDestination destination) {
        Intent intent = new Intent(context, ConfirmationActionActivity.class);
        intent.putExtra("com.ixvoza.android.ui.apipath", destination.usecase.getValueForKey("url"));
        intent.putExtra("com.ixvoza.android.ui.title", destination.usecase.getValueForKey("title"));
        intent.putExtra("com.ixvoza.android.ui.colors", destination.colors);
        intent.putExtra("com.ixvoza.android.ui.parameters", destination.updateContainerParameters);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmationaction);
        // Injection runs before any field is used, since networkClient is called a few lines
        // below.
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this);
        mSpinner.setVisibility(View.VISIBLE);
        // INVISIBLE hides the app bar but keeps its layout space, so the spinner does not shift.
        mAppbar.setVisibility(View.INVISIBLE);
        // showLoader targets Lollipop and later, so older devices keep the spinner's default
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showLoader();
        }
        Map<String, String> params = (HashMap<String, String>) getIntent().getSerializableExtra("com.ixvoza.android.ui.parameters");
        // A missing parameters extra reads as null and is replaced by an empty map, so the request
        // body becomes {}.
        params = params == null ? new HashMap<String, String>() : params;
        networkClient.putJsonAtPath(getIntent().getStringExtra("com.ixvoza.android.ui.apipath"), buildParameters(params), this);
    }


    @NonNull
    private JsonObject buildParameters(@NonNull Map<String, String> parameters) {
        JsonObject body = new JsonObject();
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                body.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return body;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showLoader() {
        VFGradient gradient = getIntent().getParcelableExtra("com.ixvoza.android.ui.colors");
        setSpinnerColor(gradient.bgBottom);
    }

    @Override
    public void onResponse(Call<ApiResponse<DetailViewResponse>> call, Response<ApiResponse<DetailViewResponse>> response) {
        Intent result = new Intent();
        if (NetUtils.isApiResponseValid(response)) {
            // The body's object becomes a JSON string so it fits into an extra.
            // ConfirmationActivity parses that string back into a DetailViewResponse.
            Intent confirmationIntent = ConfirmationActivity.createIntent(this, (VFGradient) getIntent().getParcelableExtra("com.ixvoza.android.ui.colors"), getIntent().getStringExtra("com.ixvoza.android.ui.title"), gson.toJson(response.body().object));
            startActivityForResult(confirmationIntent, 5000);
        } else {
            CharSequence errorMessage = NetUtils.parseErrorMessage(response, gson);
            // A null parsed error falls back to the generic server error message.
            result.putExtra("com.ixvoza.android.message", errorMessage == null ? stringProvider.getHttp500Message() : errorMessage);
            // result code 2 hands the error message back to the caller
            setResult(2, result);
            finish();
        }
        // Runs on both branches, so neither opening the confirmation page nor closing this one
        // plays a transition animation.
        overridePendingTransition(0, 0);
    }

    /**
     * ActivityResultHelper calls this when the confirmation page (request 5000) closes. The action
     * has succeeded by then, so the spinner page reports success and closes as well.
     */
    @Override
    public void onReady() {
        // RESULT_OK is sent with no data, unlike the code-2 error result, which carries a message.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(Call<ApiResponse<DetailViewResponse>> call, Throwable t) {
        Intent result = new Intent();
        result.putExtra("com.ixvoza.android.message", NetUtils.isConnectionError(t) ? stringProvider.getNoConnectionMessage() : stringProvider.getHttp500Message());
        setResult(2, result);
        finish();
        overridePendingTransition(0, 0);
    }


}
