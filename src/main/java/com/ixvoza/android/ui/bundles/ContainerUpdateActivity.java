/*
 * Fetches fresh content for a screen or detail view behind a spinner and returns it to the caller
 * as an activity result. createIntent copies the usecase url, target container, screen id and
 * destination type, plus the update parameters, into extras. onCreate picks the client call from
 * the destination type. Both calls share one callback factory that routes to handleResponse or
 * handleFailure. Success returns RESULT_OK with the JSON body and, when present, the screen id,
 * while errors return code 2 with a message. Unlike its sibling activities it extends
 * AppCompatActivity, so it tints the spinner itself.
 */
package com.ixvoza.android.ui.bundles;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.ApiDestination;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContainerUpdateActivity extends AppCompatActivity {
    @Inject
    ApiClient networkClient;
    @Inject
    Gson gson;
    @Inject
    LocalizationManager stringProvider;
    @BindView(R.id.spinner)
    MaterialProgressBar mSpinner;

    @BindView(R.id.appbarLayout)
    View mAppbar;


    public static Intent createIntent(Context context, @NonNull VFDestination destination) {
        Intent intent = new Intent(context, ContainerUpdateActivity.class);
        intent.putExtra("com.ixvoza.android.ui.apipath", destination.usecase.getValueForKey("url"));
        intent.putExtra("com.ixvoza.android.ui.container", destination.usecase.getValueForKey("targetContainerId"));
        intent.putExtra("com.ixvoza.android.ui.colors", destination.colors);
        intent.putExtra("com.ixvoza.android.screen.id", destination.usecase.getValueForKey("screenId"));
        // The object value must name an ApiDestinationType constant exactly, because onCreate
        // passes it to valueOf.
        intent.putExtra("com.ixvoza.android.screen.destinationtype", destination.usecase.getValueForKey("object"));
        intent.putExtra("com.ixvoza.android.screen.apiparameters", destination.updateContainerParameters);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmationaction);
        // Injection comes before dispatchRequest, which needs networkClient.
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this);
        mSpinner.setVisibility(View.VISIBLE);
        mAppbar.setVisibility(View.INVISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Tints the spinner on Lollipop and later; earlier devices keep its default color.
            applyGradientTint();
        }
        // valueOf throws IllegalArgumentException when the string matches no constant, and
        // NullPointerException when the extra is absent.
        dispatchRequest(ApiDestination.ApiDestinationType.valueOf(getIntent().getStringExtra("com.ixvoza.android.screen.destinationtype")));
    }

    // screens and detail views are requested through different client calls
    private void dispatchRequest(ApiDestination.ApiDestinationType key) {
        String apiPath = getIntent().getStringExtra("com.ixvoza.android.ui.apipath");
        // Destination types not listed below send no request.
        switch (key) {
            case Screen:
            case Dashboard:
            case SubscriberScreen:
                // Both branches pass the same parameters and a fresh callback, whose response type
                // follows from each client method's signature.
                networkClient.getScreenAtPath(apiPath, getRequestParameters(), createCallback());
                break;
            case DetailView:
            case TabDetailView:
                networkClient.getDetailAtPath(apiPath, getRequestParameters(), createCallback());
                break;
        }
    }

    /**
     * instanceof is false for null, so a missing extra, like an extra of another type, gives an
     * empty map. A HashMap that is present is returned as is, through an unchecked cast.
     */
    private Map<String, String> getRequestParameters() {
        Serializable params = getIntent().getSerializableExtra("com.ixvoza.android.screen.apiparameters");
        return params instanceof HashMap ? (Map<String, String>) params : new HashMap<String, String>();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyGradientTint() {
        VFGradient gradient = getIntent().getParcelableExtra("com.ixvoza.android.ui.colors");
        ColorStateList tint = ColorStateList.valueOf(ColorUtils.parseColor(gradient.bgBottom));
        mSpinner.setProgressTintList(tint);
    }

    /**
     * This is generic because the screen and detail view calls share it. Success returns RESULT_OK
     * with the body re-serialized to JSON plus the screen id to pop to, when there is one (without
     * it the caller updates its own container). Failure returns code 2 with a message. Both paths
     * finish the activity.
     */
    private <T> void handleResponse(Response<ApiResponse<T>> response) {
        Intent result = new Intent();
        if (NetUtils.isApiResponseValid(response)) {
            // Re-serializing the body's object lets any response type fit into one string extra.
            result.putExtra("com.ixvoza.android.detailview", gson.toJson(response.body().object));
            String screenId = getIntent().getStringExtra("com.ixvoza.android.screen.id");
            if (screenId != null) {
                result.putExtra("com.ixvoza.android.pop.to.screen.id", screenId);
            }
            setResult(RESULT_OK, result);
        } else {
            CharSequence errorMessage = NetUtils.parseErrorMessage(response, gson);
            result.putExtra("com.ixvoza.android.message", errorMessage == null ? stringProvider.getHttp500Message() : errorMessage);
            // result code 2 hands the error message back to the caller
            setResult(2, result);
        }
        // Runs for both outcomes, so each response ends the activity with exactly one result set.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Handles calls that got no response. Connection errors get the no-connection message and any
     * other failure gets the generic server message, both with code 2 and no transition animation.
     */
    private void handleFailure(Throwable t) {
        Intent result = new Intent();
        result.putExtra("com.ixvoza.android.message", NetUtils.isConnectionError(t) ? stringProvider.getNoConnectionMessage() : stringProvider.getHttp500Message());
        setResult(2, result);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * T is inferred at each call site, so this one factory serves both the screen call and the
     * detail call. Each callback it returns just forwards to the activity's handlers.
     */
    private <T> Callback<ApiResponse<T>> createCallback() {
        return new Callback<ApiResponse<T>>() {
            @Override
            public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
                handleFailure(t);
            }
        };
    }
}
