/*
 * Adapts TabArrayActivity.showTabsResponse into a raw RxJava Consumer.
 */
package com.ixvoza.android.ui.tabarray;

import com.ixvoza.android.pojo.response.TabsResponse;

import io.reactivex.functions.Consumer;

final class TabsResponseConsumer implements Consumer {
    private final TabArrayActivity activity;

    private TabsResponseConsumer(TabArrayActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(TabArrayActivity activity) {
        return new TabsResponseConsumer(activity);
    }

    @Override public void accept(Object o) {
         // Any item that is not a TabsResponse fails this cast with ClassCastException.
         activity.showTabsResponse((TabsResponse) o);
    }
}
