/*
 * Adapts a ScreenViewLayout into an RxJava consumer of ScreenResponse and hands each emitted
 * response straight to applyScreenResponse. The consumer keeps a strong reference to the layout
 * for as long as it lives.
 */
package com.ixvoza.android.ui.screen;

import com.ixvoza.android.pojo.response.ScreenResponse;

import io.reactivex.functions.Consumer;

final class ScreenLoadResponseConsumer implements Consumer<ScreenResponse> {

    private final ScreenViewLayout layout;

    private ScreenLoadResponseConsumer(ScreenViewLayout layout) {
        this.layout = layout;
    }

    public static Consumer<ScreenResponse> create(ScreenViewLayout layout) {
        return new ScreenLoadResponseConsumer(layout);
    }

    @Override
    public void accept(ScreenResponse screenResponse) {
        layout.applyScreenResponse(screenResponse);
    }

}
