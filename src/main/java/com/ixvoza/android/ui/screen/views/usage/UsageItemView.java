/*
 * Shows one usage entry: a UsageCircleView gauge, a title, and either an image or up to three text
 * labels, all filled from a UsageItem in setContent. setColor must come first, because setContent
 * passes the stored colour to the circle's background. animateVisibility then reveals the item.
 * Ghosting items get a ghost animation, and the others get a bounce-in after which the circle
 * plays its intro. It returns a delay value.
 */
package com.ixvoza.android.ui.screen.views.usage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.messaging.ViewAnimator;
import com.ixvoza.android.util.ImageBinder;
import com.ixvoza.android.pojo.UsageItem;
import com.ixvoza.android.pojo.ViewState;

public class UsageItemView extends LinearLayout {

    @BindView(R.id.usage_element_view_circle)
    UsageCircleView mCircleView;

    @BindView(R.id.usage_element_view_image)
    TFImageView mImageView;

    @BindView(R.id.usage_element_text_container)
    ViewGroup mTextContainer;

    /**
     * The layout may lack this label, so it can be null and is checked before use.
     */
    @BindView(R.id.usage_element_view_label_top)
    @Nullable
    TextView mTopTextView;

    @BindView(R.id.usage_element_view_label_middle)
    TextView mMiddleTextView;

    @BindView(R.id.usage_element_view_label_bottom)
    TextView mBottomTextView;

    @BindView(R.id.usage_element_view_label_title)
    TextView mTitleTextView;

    /**
     * Hex colour string passed to the circle's background; null until setColor is called.
     */
    private String color;

    private UsageItem content;

    public UsageItemView(Context context) {
        super(context);
    }

    public UsageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UsageItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the @BindView fields are filled here.
        ButterKnife.bind(this);

    }

    public void setColor(String color) {
        this.color = color;
    }

    public UsageItem getContent() {
        return this.content;
    }

    /**
     * content must be non-null, since its state is read at once and drives every branch below.
     */
    public void setContent(UsageItem content) {
        this.content = content;

        mCircleView.setBackgroundColor(this.color);
        mCircleView.setViewState(this.content.state);

        // Ghosting items skip the icon, percentage and labels, leaving only the circle's state
        // background and a translucent title block.
        if (this.content.state == ViewState.ghosting) {
            // if ghosting, clear the title text
            mTitleTextView.setText(null);
            // get background color with some transparency
            int color = ContextCompat.getColor(
                    getContext(),
                    R.color.color_black_transparent);
			mTitleTextView.setBackgroundColor(color);
        } else {

            // Without an icon colour setIcon is never called, so the circle shows no icon circle
            // and its intro loads no image.
            if (this.content.itemIconColor != null) {
                mCircleView.setIcon(this.content.itemIconColor,
                                           this.content.itemIconImage);
            }

            mCircleView.setPercentage(this.content.remainingPercentage);

            // if title is empty, just hide the view
            // else set the text and make it visible
            if (TextUtils.isEmpty(this.content.title)) {
                mTitleTextView.setVisibility(GONE);
            } else {
                mTitleTextView.setText(this.content.title);
				mTitleTextView.setBackgroundColor(Color.TRANSPARENT);
                mTitleTextView.setVisibility(VISIBLE);
            }

            // The image view and text container are shown one at a time: an empty icon shows the
            // labels, otherwise the image replaces them.
            if (TextUtils.isEmpty(this.content.icon)) {
                mImageView.setVisibility(GONE);
                mTextContainer.setVisibility(VISIBLE);
                if (mTopTextView != null) {
                    mTopTextView.setText(this.content.topLabel);
                }
                mMiddleTextView.setText(this.content.middleLabel);
                mBottomTextView.setText(this.content.bottomLabel);

            } else {
                mImageView.setVisibility(VISIBLE);
                mTextContainer.setVisibility(GONE);
                ImageBinder.setImage(mImageView,
                                  this.content.icon);
            }
        }

    }

    /**
     * Returns setDelay unchanged, except in the animated non-ghosting case, where it becomes the
     * value animateBounceIn returns.
     */
    public int animateVisibility(int setDelay, boolean animated) {

        if (animated) {

            switch (this.content.state) {
                // Ghosting items run the ghost animation resource and never play the circle's
                // intro.
                case ghosting:
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.ghost_anim);

                    startAnimation(anim);

                    break;

                default:
                    // clearAnimation stops any ghost animation still attached, and alpha 0 hides
                    // the item until the bounce-in shows it.
                    clearAnimation();
                    setAlpha(0);

                    setDelay = ViewAnimator.animateBounceIn(
                            this,
                            1.04f,
                            setDelay,
                            new AnimatorListenerAdapter() {
                                // The circle's sweep and icon animations start only after the
                                // bounce finishes.
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mCircleView.playIntroAnimation();
                                }
                            });
                    break;
            }

        } else {
            // Without animation the item is shown at once and the circle's intro starts
            // immediately.
            clearAnimation();
            setAlpha(1);
            mCircleView.playIntroAnimation();
        }

        return setDelay;
    }
}
