/*
 * AppCompatButton whose text and typeface come from the FontStyle layout attributes. The
 * constructor injects the LocalizationManager before initAttributes runs, because the non-preview
 * branch needs it. In the layout editor, injection is skipped and the preview branch shows the raw
 * attribute string instead.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import javax.inject.Inject;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.messaging.TypefaceCache;

public class FontButton extends android.support.v7.widget.AppCompatButton {

    @Inject
    LocalizationManager localizationManager;

    public FontButton(Context context) {
        this(context, null);
    }

    public FontButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if(!isInEditMode()){
            AppComponentHolder.getComponent().inject(this);
        }

        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is passed as both the default style attribute and the default style
        // resource, and the TypedArray is recycled once the values are read.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FontStyle, defStyleAttr, defStyleAttr);

        String localizedText = styledAttributes.getString(1);

        if (isInEditMode()) {
            this.setText(localizedText);
        } else {
            int typeface = styledAttributes.getInt(2, 0);
            this.setTypeface(TypefaceCache.getInstance().getTypeface(typeface));

            // An empty or missing attribute leaves the button's current text in place.
            if (!TextUtils.isEmpty(localizedText)) {
                this.setText(localizationManager.getHtml(localizedText));
            }
        }

        styledAttributes.recycle();
    }
}
