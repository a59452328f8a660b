/*
 * Draws a single indicator bitmap under a row of equally sized items and slides it as a bound
 * ViewPager scrolls. setViewPager() registers this view as the pager's page-change listener, so
 * onPageScrolled() supplies the page and fractional offset that onDraw() turns into an x position.
 * Every callback is then forwarded to an optional listener set with setOnPageChangeListener().
 * startX is computed in onMeasure() from itemWidth, so item dimensions must be set before
 * measuring for the bitmap to line up. The current page survives state restore through SavedState.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoza.android.R;

public class TriangleViewPageIndicator extends View implements com.d.a_2 {

    private ViewPager viewPager;

    private Bitmap indicatorBitmap;

    /**
     * The dimension of each item in the viewPager
     */
    private float itemWidth;

    /**
     * The dimension of each item in the viewPager
     */
    private float itemHeight;

    /**
     * Cache to store the position
     */
    private int currentPosition;
    /**
     * Fraction of the way from currentPosition toward the next page, from 0 up to 1, as reported
     * by onPageScrolled().
     */
    private float positionOffset;
    private int scrollState;


    /**
     * The start position of x coordinate for the indicator image
     */
    private float startX;

    /**
     * The offset between indicator images
     */
    private float offsetBetweenImages;

    /**
     * Receives each page callback after this view handles it, because the pager holds only this
     * view as its listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public TriangleViewPageIndicator(Context context) {
        this(context, null);
    }

    public TriangleViewPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleViewPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        // In the layout editor the bitmap stays null, and measureHeight() skips reading it there.
        if (!isInEditMode()) {
            indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_active);

        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        final int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // After the adapter shrinks, the stored page can lie past the end. This moves the pager
        // and the indicator to the last page, and the invalidate inside setCurrentItem() draws the
        // corrected frame.
        if (currentPosition >= count) {
            setCurrentItem(count - 1);
            return;
        }

        // Each step spans one item plus the gap: itemWidth 100, gap 10, page 1 and offset 0.5 add
        // 110 × 1.5 = 165 to startX.
        float currentOffset = (itemWidth + offsetBetweenImages) * (currentPosition + positionOffset);
        float lineX = startX + currentOffset;
        canvas.drawBitmap(indicatorBitmap, lineX, indicatorBitmap.getHeight(), null);
    }


    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager == viewPager) {
            return;
        }
        // Detaching the old pager first stops it from moving this indicator once another pager
        // takes over.
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(null);
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        this.viewPager = viewPager;
        // This replaces any listener already set on the pager, which is why outside listeners go
        // through setOnPageChangeListener() on this view instead.
        this.viewPager.setOnPageChangeListener(this);
        invalidate();

    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        // The position is also stored here, so the next draw shows the new page without waiting
        // for a scroll callback.
        currentPosition = item;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        scrollState = i;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(i);
        }
    }

    @Override
    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        currentPosition = i;
        TriangleViewPageIndicator.this.positionOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(i, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int i) {
        // During a drag or settle, onPageScrolled() already tracks the position, so only a
        // selection made while the scroll state is idle moves the indicator here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPosition = i;
            invalidate();
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(i);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Centres the bitmap under the first item: an itemWidth of 100 and a 20 px bitmap give a
        // startX of 40.
        final float startPadding = (itemWidth / 2.0f) - (indicatorBitmap == null ? 0 : indicatorBitmap.getWidth() / 2);
        startX = startPadding;

        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));

    }

    private int measureWidth(int widthMeasureSpec) {
        float result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY || viewPager == null) {
            result = specSize;
        }else {
            final int count = viewPager.getAdapter().getCount();
            // Wraps the items: three items of 40 with padding of 8 on each side need 136, and
            // AT_MOST then caps that at the spec size.
            result = getPaddingLeft() + getPaddingRight()
                    + (count * itemWidth) + ((count - 1) * 0);
            if(specMode == MeasureSpec.AT_MOST){
                result = Math.min(result, specSize);
            }
        }
        return (int) Math.ceil(result);
    }

    private int measureHeight(int heightMeasureSpec) {
        float result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Height is the padding plus the bitmap width; in the layout editor there is no
            // bitmap, so it is 0 before the AT_MOST cap.
            if (!isInEditMode()) {
                result = (int) (getPaddingTop() + getPaddingBottom() + indicatorBitmap.getWidth());
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return (int) Math.ceil(result);
    }
    /******************************
     * Setters
     ******************************
     */

    /**
     * Set the dimension of each item in the viewPager
     *
     * @param itemHeight item height
     * @param itemWidth  item width
     */
    public void setItemDimensions(float itemHeight, float itemWidth) {
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
    }

    /**
     * Set the offset between indicator images
     *
     * @param offsetBetweenImages offset between indicator images
     */
    public void setOffsetBetweenImages(float offsetBetweenImages) {
        this.offsetBetweenImages = offsetBetweenImages;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restores the page saved by onSaveInstanceState(), and the layout request leads to a
        // fresh measure and draw.
        currentPosition = savedState.scrollPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.scrollPosition = currentPosition;
        return savedState;
    }

    static class SavedState extends BaseSavedState {
        int scrollPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in the order writeToParcel() writes them: the parent state first, then
         * the page.
         */
        private SavedState(Parcel in) {
            super(in);
            scrollPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(scrollPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
