/*
 * ViewPager that ignores user swipes while touchDisabled is true, which is the default, so pages
 * change only through code such as setCurrentItem.
 */
package com.valraro.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NonSwipeableViewPager extends ViewPager {
    private boolean touchDisabled = true;

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchDisabled(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When touch is disabled, returning false without calling super lets touches reach the
        // child pages instead of being taken as drags.
        return !touchDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !touchDisabled && super.onTouchEvent(ev);
    }
}
