/*
 * TextInputEditText styled from the FontStyle attributes: after the LocalizationManager is
 * injected, initAttributes sets the typeface and fills the text and hint through
 * LocalizationManager.getHtml. In the layout editor, where injection is skipped, it instead shows
 * the raw hint string as the field's text.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import javax.inject.Inject;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.messaging.TypefaceCache;

public class FontEditText extends TextInputEditText {

    @Inject
    LocalizationManager localizationManager;

    public FontEditText(Context context) {
        this(context, null);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            AppComponentHolder.getComponent().inject(this);
        }

        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Index 1 of the array is used as the text and index 0 as the hint; the typeface number at
        // index 2 defaults to 0 and is looked up in TypefaceCache.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FontStyle, defStyleAttr, defStyleAttr);

        String localizedText = styledAttributes.getString(1);
        String localizedHint = styledAttributes.getString(0);

        if (isInEditMode()) {
            this.setText(localizedHint);
        } else {
            int typeface = styledAttributes.getInt(2, 0);
            this.setTypeface(TypefaceCache.getInstance().getTypeface(typeface));

            // Text and hint are each set only when non-empty, so leaving one out keeps the field's
            // current value.
            if (!TextUtils.isEmpty(localizedText)) {
                this.setText(localizationManager.getHtml(localizedText));
            }

            if (!TextUtils.isEmpty(localizedHint)) {
                this.setHint(localizationManager.getHtml(localizedHint));
            }
        }

        styledAttributes.recycle();
    }
}
