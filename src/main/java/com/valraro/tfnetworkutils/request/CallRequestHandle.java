package com.valraro.tfnetworkutils.request;

import retrofit2.Call;

/**
 * The handle of an enqueued Retrofit call: cancelling it cancels the call, whose callback then
 * gets onFailure.
 */
public class CallRequestHandle implements RequestHandle {

    private final Call<?> call;

    public CallRequestHandle(Call<?> call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
