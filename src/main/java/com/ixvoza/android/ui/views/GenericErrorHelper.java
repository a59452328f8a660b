package com.ixvoza.android.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.util.ColorUtils;

public final class GenericErrorHelper {

    /**
     * Inflates and initializes a generic error.
     *
     * @param parent        The parent view which the error will be added to
     * @param title         The title of the error view
     * @param body          The body of the error view
     * @param retryListener The retry action listener
     * @param gradient      The gradient that should be used for the error styling
     */
    public static void showError(ViewGroup parent,
                                 CharSequence title,
                                 CharSequence body,
                                 View.OnClickListener retryListener,
                                 VFGradient gradient) {
        // Every existing child of parent is replaced by the error view.
        parent.removeAllViews();

        // attachToRoot is false so layout params come from parent while the single add happens at
        // the end.
        ViewGroup error = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.generic_error, parent, false);
        ((FontTextView) ButterKnife.findById(error, R.id.error_title)).setText(title);
        ((ErrorTextView) ButterKnife.findById(error, R.id.error_body)).setErrorText(body);
        // With no listener, the retry button is hidden, not left as a dead button.
        if (retryListener == null) {
            ButterKnife.findById(error, R.id.error_retry).setVisibility(View.GONE);
        } else {
            ButterKnife.findById(error, R.id.error_retry).setVisibility(View.VISIBLE);
            ButterKnife.findById(error, R.id.error_retry).setOnClickListener(retryListener);
        }
        // A null gradient keeps the button's default tint. Otherwise the gradient's top colour,
        // bgTop, is used.
        if (gradient != null) {
            ColorUtils.applyTint((android.support.v7.widget.AppCompatButton) ButterKnife.findById(error, R.id.error_retry),
                    gradient.bgTop);
        }
        parent.addView(error);
    }

}
