/*
 * Input layout that swaps the stock typeface for the app's normal typeface from TypefaceCache once
 * its XML children are inflated.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import com.ixvoza.android.messaging.TypefaceCache;

public class FontTextInputLayout extends TextInputLayout
{
    public FontTextInputLayout(Context context)
    {
        this(context, null);
    }

    public FontTextInputLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FontTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Layout previews keep the default typeface, because TypefaceCache is not consulted there.
        if (!isInEditMode())
        {
            setTypeface(TypefaceCache.getInstance().getTypeface(Typeface.NORMAL));
        }
    }
}
