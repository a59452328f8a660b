/*
 * Shows one text label whose look depends on the model's view state. createView only inflates the
 * view and remembers the layout's starting text color. The label itself is written in applyAlpha,
 * which either starts a ghost animation on a translucent background or clears that effect and
 * shows the label in the saved color. onError writes an error message into the model for a
 * matching container and reapplies without animation.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.ViewState;
import com.ixvoza.android.pojo.response.ErrorDetails;
import com.ixvoza.android.pojo.screen.ScreenViewText;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.TextBinder;

public class TextPresenter extends ContainerPresenter<ScreenViewText> {

    private TextView textView;
    private int textColor;
    private ScreenViewText screenText;

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewText container, VFGradient gradient, AnalyticsTracker tracker) {
        screenText = container;
        textView = (FontTextView) inflater.inflate(R.layout.screenview_text, parent, false);
        textView.setMinEms(10);
        // This is kept so that the default state can restore the color the layout started with.
        textColor = textView.getCurrentTextColor();
        return textView;
    }

    @Override
    public int applyAlpha(boolean isAnimated, int currentDelay) {
        switch (screenText.getState()) {
            case ghosting:
                int color = ContextCompat.getColor(textView.getContext(), R.color.color_black_transparent);
                textView.setBackgroundColor(color);
                Animation animation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.ghost_anim);
                rootView.startAnimation(animation);
                currentDelay = 0;
                break;
            default:
                // Clearing the animation and the background undoes an earlier ghosting pass on the
                // same view.
                rootView.clearAnimation();
                TextBinder.setText(textView, screenText.getLabel());
                textView.setTextColor(textColor);
                textView.setBackgroundColor(0);
                if (isAnimated) {
                    rootView.setAlpha(0f);
                    currentDelay = fadeIn(currentDelay, rootView);
                } else {
                    currentDelay = 0;
                    rootView.setAlpha(1f);
                }
                break;
        }
        return currentDelay;
    }

    @Override
    public void onBind(ScreenViewText container) {
        super.onBind(container);
        this.screenText = container;
    }

    @Override
    public void onError(ErrorDetails error) {
        // Only errors whose objectId equals this container's id are applied. Others are ignored.
        if (screenText.containerId.equals(error.objectId)) {
            screenText.setLabel(error.errorMessage);
            screenText.setState(ViewState.error);
            // The error state is not ghosting, so this call takes the default path and shows the
            // message at full alpha right away.
            applyAlpha(false, 0);
        }
    }
}
