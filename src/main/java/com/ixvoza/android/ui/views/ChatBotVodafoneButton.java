/*
 * Button that applies a shared typeface, loaded by font file name through FontManager, whenever it
 * is constructed outside the layout editor; the single-argument constructor applies it directly
 * instead of chaining.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixvoza.android.helpers.FontManager;

public class ChatBotVodafoneButton extends Button {

    public ChatBotVodafoneButton(Context context) {
        super(context, null);
        applyFont(context, null, 0);
    }

    public ChatBotVodafoneButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBotVodafoneButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context, attrs, defStyleAttr);
    }

    private void applyFont(Context context, AttributeSet attrs, int defStyleAttr) {
        // Edit mode is the layout editor preview, where FontManager is skipped and the default
        // typeface stays.
        if (isInEditMode()) {
            return;
        }
        setTypeface(FontManager.getInstance().getTypeface("VodafoneRg.ttf"));
    }

}
