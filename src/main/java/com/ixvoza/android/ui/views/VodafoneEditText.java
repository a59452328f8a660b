/*
 * Takes its content description from the hint when none is set, and picks a typeface from the
 * first VodafoneRG styleable attribute. A value of 1 selects the bold file, and any other value or
 * a missing attribute selects the regular one.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixvoza.android.AppResources;
import com.ixvoza.android.helpers.FontManager;

public class VodafoneEditText extends EditText {
    public VodafoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodafoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyTypeface(context, attrs, defStyleAttr);
    }

    private void applyTypeface(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray assetPathAttr = context.obtainStyledAttributes(attrs, AppResources.Styleable.VodafoneRG, defStyleAttr, defStyleAttr);

        // This runs before the edit-mode check, so the layout preview gets the description too.
        if(TextUtils.isEmpty(getContentDescription())) {
            setContentDescription(getHint());
        }

        if(!isInEditMode()) {
            int assetPath = assetPathAttr.getInt(0, 0);

            switch (assetPath) {
                case 1: {
                    this.setTypeface(FontManager.getInstance().getTypeface("VodafoneRgBd.ttf"));
                    break;
                }
                default: {
                    this.setTypeface(FontManager.getInstance().getTypeface("VodafoneRg.ttf"));
                    break;
                }
            }
        }

        // The TypedArray is recycled only after the attribute is read, on both paths.
        assetPathAttr.recycle();
    }


}
