/*
 * Linear layout manager whose smoothScrollToPosition uses a scroller with a fixed, density-scaled
 * speed in place of the default one.
 */
package com.ixvoza.android.ui.chatbot;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

class SmoothScrollLayoutManager extends LinearLayoutManager {
    SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // The anonymous scroller asks this manager for the scroll direction, so it moves the right
        // way for the list's orientation.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // Scroll speed in milliseconds per pixel
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 480 dpi this gives 200/480 ≈ 0.42 ms per pixel, so 1000 px takes about 417
                // ms; since dpi is pixels per inch, each inch takes 200 ms on any screen.
                return 200f / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
