/*
 * RxJava consumer that forwards each TabsResponse to the layout's applyTabsResponse. The parameter
 * is named screenResponse, but it carries the tabs response.
 */
package com.ixvoza.android.ui.screen;

import com.ixvoza.android.pojo.response.TabsResponse;

import io.reactivex.functions.Consumer;

final class TabsResponseConsumer implements Consumer<TabsResponse> {

    private final ScreenViewLayout layout;

    private TabsResponseConsumer(ScreenViewLayout layout) {
        this.layout = layout;
    }

    public static Consumer<TabsResponse> create(ScreenViewLayout layout) {
        return new TabsResponseConsumer(layout);
    }

    @Override
    public void accept(TabsResponse screenResponse) {
        layout.applyTabsResponse(screenResponse);
    }

}
