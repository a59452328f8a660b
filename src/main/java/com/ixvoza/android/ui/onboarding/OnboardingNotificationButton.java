/*
 * Compound view that inflates the notification layout into itself, binds its text, icon and
 * dismiss views, and presets a default icon with the dismiss control hidden; callers only change
 * the text. Every constructor ends in initView, so the children are bound however the view is
 * created.
 */
package com.ixvoza.android.ui.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.ui.views.FontTextView;

/**
 * View class for the ChatBot Button
 */
public class OnboardingNotificationButton extends FrameLayout {

    @BindView(R.id.notification_text) FontTextView mText;
    @BindView(R.id.notification_image) TFImageView mIcon;
    @BindView(R.id.notification_dismiss) View mDismissButton;


    public OnboardingNotificationButton(Context context) {
        this(context, null, 0);
    }

    public OnboardingNotificationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingNotificationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public OnboardingNotificationButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    void initView(Context context) {
        // With this view as the root, inflate attaches the layout as children of this FrameLayout
        // and returns it, so binding against it finds them.
        final View view = inflate(context, R.layout.notification_view, this);
        ButterKnife.bind(this, view);

        mIcon.setImageResource(R.drawable.icon_notification_default);
        mDismissButton.setVisibility(View.GONE);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }
}
