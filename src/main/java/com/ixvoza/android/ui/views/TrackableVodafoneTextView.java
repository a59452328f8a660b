/*
 * Wraps the click listener so that, before the caller's listener runs, a screen event built from
 * the pressed text and a string resource can be sent through ScreenManager.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.helpers.ScreenManager;

public class TrackableVodafoneTextView extends VodafoneTextView {
    private OnClickListener clickListener;
    private boolean tracked;


    public TrackableVodafoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackableVodafoneTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTrackedClickListener(OnClickListener listener, boolean tracked) {
        // The flag is stored before the listener is set, and the wrapper reads it at click time;
        // the event is sent only while tracked is false.
        this.tracked = tracked;
        setOnClickListener(listener);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The wrapper is installed when a listener is set after none was. Later calls just swap
        // clickListener, which the wrapper reads at click time. Passing null removes the wrapper.
        if(listener == null) {
            super.setOnClickListener(null);
        } else if(clickListener == null) {
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is cast to TextView to read the label shown at click time, so a
                    // text of Pay yields ':Pay' followed by the resource suffix.
                    String pressed = ((TextView)v).getText().toString();
                    if (!tracked) ScreenManager.getInstance().trackEvent(":" + pressed + getContext().getString(R.string.sc_pressed));
                    clickListener.onClick(v);
                }
            });
        }
        clickListener = listener;
    }
}
