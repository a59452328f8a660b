/*
 * RxJava success consumer for the screen request. It hands the parsed response to
 * ScreenActivity.applyResponse, which sets the screen name, renders the containers and sends
 * tracking.
 */
package com.ixvoza.android.ui.screen;

import com.ixvoza.android.pojo.response.ScreenResponse;

import io.reactivex.functions.Consumer;

final class ScreenResponseConsumer implements Consumer<ScreenResponse> {

    private final ScreenActivity activity;

    private ScreenResponseConsumer(final ScreenActivity activity) {
        this.activity = activity;
    }

    public static Consumer<ScreenResponse> create(final ScreenActivity activity) {
        return new ScreenResponseConsumer(activity);
    }

    @Override
    public void accept(final ScreenResponse response) {
        activity.applyResponse(response);
    }
}
