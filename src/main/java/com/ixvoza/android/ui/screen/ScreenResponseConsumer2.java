package com.ixvoza.android.ui.screen;

import com.ixvoza.android.pojo.response.ScreenResponse;

import io.reactivex.functions.Consumer;

/**
 * Hands each emitted ScreenResponse to applyScreenResponse. Unlike the error consumers, accept
 * declares no checked exception.
 */
final class ScreenResponseConsumer2 implements Consumer<ScreenResponse> {

    private final ScreenViewLayout layout;

    private ScreenResponseConsumer2(ScreenViewLayout layout) {
        this.layout = layout;
    }

    public static Consumer<ScreenResponse> create(ScreenViewLayout layout) {
        return new ScreenResponseConsumer2(layout);
    }

    @Override
    public void accept(ScreenResponse screenResponse) {
        layout.applyScreenResponse(screenResponse);
    }

}
