package com.ixvoza.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

public class ErrorTextView extends FontTextView {

    public ErrorTextView(Context context) {
        super(context);
    }

    public ErrorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the text and reports it to analytics as a page error. A null text throws on toString()
     * after it has been set.
     */
    public void setErrorText(CharSequence text) {
        super.setText(text);

        tracker.trackError(text.toString());
    }
}
