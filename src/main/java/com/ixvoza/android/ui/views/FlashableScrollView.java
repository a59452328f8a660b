/*
 * ScrollView that briefly shows its scroll bars when flash() is called, and again each time its
 * window becomes visible, hinting that the content scrolls.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class FlashableScrollView extends ScrollView {

    public FlashableScrollView(Context context) {
        super(context);
    }

    public FlashableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void flash() {
        awakenScrollBars();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            awakenScrollBars();
        }
    }
}
