package com.ixvoza.android.deeplink.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.pojo.ResolvedIpUrl;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.util.NetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * A request in two steps: createCall asks the backend for the URL that resolves the caller's
 * phone number by its IP address (it only answers on the mobile network), then createRequest
 * calls that URL with this request as its callback. The result or an error text goes to the
 * ApiRequestCallback. The injected fields are set by the subclass's injection.
 */
public abstract class BaseApiRequest<T> implements Callback<ApiResponse<T>> {

    protected VodafoneApiService apiService;
    protected ApiClient apiClient;
    protected Gson gson;
    protected LocalizationManager preferences;

    private final ApiRequestCallback<T> callback;
    private Call<ApiResponse<ResolvedIpUrl>> resolveCall;
    private RequestHandle requestHandle;

    protected BaseApiRequest(ApiRequestCallback<T> callback) {
        this.callback = callback;
    }

    protected abstract Call<ApiResponse<ResolvedIpUrl>> createCall();

    /**
     * Calls the resolved URL with this request as the callback.
     */
    protected abstract RequestHandle createRequest(String url);

    protected String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * The key of the text shown when the backend resolves no URL, that is when the number is not
     * on the mobile network; without one the generic error text is shown.
     */
    protected String getNotConnectedMessageKey() {
        return null;
    }

    /**
     * Starts the request; one that is still running is cancelled first.
     */
    public void start() {
        cancel();
        final Call<ApiResponse<ResolvedIpUrl>> call = createCall();
        resolveCall = call;
        call.enqueue(new Callback<ApiResponse<ResolvedIpUrl>>() {
            @Override
            public void onResponse(Call<ApiResponse<ResolvedIpUrl>> c, Response<ApiResponse<ResolvedIpUrl>> response) {
                if (call != resolveCall) {
                    return;
                }
                resolveCall = null;
                ResolvedIpUrl resolved = NetUtils.isApiResponseValid(response) ? response.body().object : null;
                if (resolved != null && !TextUtils.isEmpty(resolved.url)) {
                    requestHandle = createRequest(resolved.url);
                } else {
                    String key = getNotConnectedMessageKey();
                    callback.showError(key != null ? preferences.getHtml(key) : preferences.getHttp500Message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ResolvedIpUrl>> c, Throwable t) {
                if (call == resolveCall) {
                    resolveCall = null;
                    BaseApiRequest.this.onFailure(null, t);
                }
            }
        });
    }

    public void cancel() {
        if (resolveCall != null) {
            resolveCall.cancel();
            resolveCall = null;
        }
        if (requestHandle != null) {
            requestHandle.cancel();
            requestHandle = null;
        }
    }

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        requestHandle = null;
        if (NetUtils.isApiResponseValid(response)) {
            callback.onMsisdnLoaded(response.body().object);
        } else {
            CharSequence error = NetUtils.parseErrorMessage(response, gson);
            callback.showError(TextUtils.isEmpty(error) ? preferences.getHttp500Message() : error);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        requestHandle = null;
        if (call != null && call.isCanceled()) {
            return;
        }
        Timber.w(t, "%s failed", getTag());
        callback.showError(NetUtils.isConnectionError(t)
                ? preferences.getNoConnectionMessage()
                : preferences.getHttp500Message());
    }
}
