package com.ixvoza.android.util;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller whose scrolls all take the same time, set with setFixedDuration, whatever duration the
 * caller asks for.
 */
public class FixedSpeedScroller extends Scroller {

    private int fixedDuration = 250;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public void setFixedDuration(int duration) {
        this.fixedDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, fixedDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, fixedDuration);
    }
}
