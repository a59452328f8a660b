/*
 * Text view that sets its typeface and translated text from XML attributes: the constructor
 * injects the LocalizationManager, then init reads the FontStyle attributes. Outside edit mode the
 * text attribute is a key that is passed through translator.getHtml; in previews it is shown as
 * is.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import javax.inject.Inject;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.messaging.TypefaceCache;

/**
 * TextView that has a typeface
 */
public class FontTextView extends AppCompatTextView
{
    @Inject
    LocalizationManager translator;
    @Inject
    AnalyticsTracker tracker;

    public FontTextView(Context context)
    {
        this(context, null, 0);
    }

    public FontTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        if (!isInEditMode())
        {
            // Injection has to precede init, which calls translator outside edit mode.
            AppComponentHolder.getComponent().inject(this);
        }

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr)
    {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FontStyle, defStyleAttr, defStyleAttr);
        // Index 1 of FontStyle holds the text key; an empty or missing key leaves the text unset.
        String text = styledAttributes.getString(1);

        if (isInEditMode())
        {
            if (!TextUtils.isEmpty(text))
            {
                setText(text);
            }
        }
        else
        {
            // Index 2 of FontStyle selects the style passed to TypefaceCache, and it falls back to
            // Typeface.NORMAL when absent.
            setTypeface(TypefaceCache.getInstance().getTypeface(styledAttributes.getInt(2, Typeface.NORMAL)));

            if (!TextUtils.isEmpty(text))
            {
                setText(translator.getHtml(text));
            }
        }

        styledAttributes.recycle();
    }
}
