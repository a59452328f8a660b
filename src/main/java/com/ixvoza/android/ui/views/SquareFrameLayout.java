/*
 * A FrameLayout that always measures itself as a square. When neither spec gives a size, it
 * measures normally and trims to the smaller measured side. When exactly one size is 0, the other
 * becomes the side, so a width of 0 and a height of 250 give 250x250. When both are given, the
 * smaller wins, so 400x300 gives 300x300. Each size the bottom branch picks is passed to the super
 * class as an EXACTLY spec, so the children are measured against that square.
 */
package com.ixvoza.android.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSize == 0 && heightSize == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int circleDimension = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(circleDimension, circleDimension);
        } else {
            int circleDimension;
            if (widthSize == 0 || heightSize == 0) {
                circleDimension = Math.max(widthSize, heightSize);
            } else {
                circleDimension = Math.min(widthSize, heightSize);
            }
            int newMeasureSpec = MeasureSpec.makeMeasureSpec(circleDimension, MeasureSpec.EXACTLY);
            super.onMeasure(newMeasureSpec, newMeasureSpec);
        }
    }

}
