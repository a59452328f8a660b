/*
 * Container card for a phone-number step: it inflates its layout, binds nine child views and
 * exposes the existing-number button as an Rx click stream. A tip area shows either a spinner or a
 * warning icon beside a text, through setBearerLoading and setBearerFailed. animateBearerCard
 * hides that tip area and slides the card in from below after its next layout pass. Texts arrive
 * already formatted as Spanned.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.ixvoza.android.R;

import io.reactivex.Observable;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MSISDNContainer extends FrameLayout
{
    @BindView(R.id.msisdn_container_bearer_container)
    FrameLayout mBearerContent;
    @BindView(R.id.msisdn_container_bearer_card_content)
    LinearLayout mBearerCardContent;
    @BindView(R.id.msisdn_container_bearer_card_container)
    CardView mBearerCardContainer;
    @BindView(R.id.msisdn_container_bearer_tip_container)
    View mTipContainer;
    @BindView(R.id.msisdn_container_bearer_tip_image)
    ImageView mTipImageView;
    @BindView(R.id.msisdn_container_bearer_tip_spinner)
    MaterialProgressBar mTipProgressBar;
    @BindView(R.id.msisdn_container_bearer_tip_description)
    FontTextView mTipTextView;
    @BindView(R.id.msisdn_container_existing_description)
    FontTextView mTextViewDescription;
    @BindView(R.id.msisdn_container_existing_button)
    FontButton mButton;

    public MSISDNContainer(Context context)
    {
        this(context, null);
    }

    public MSISDNContainer(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MSISDNContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MSISDNContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init()
    {
        // inflate attaches the layout to this view and returns it, so binding targets the
        // container's own children.
        ButterKnife.bind(inflate(getContext(), R.layout.msisdn_container, this));
    }

    public Observable<Object> getButtonObservable()
    {
        // Each call builds a new click Observable on the button; the view holds no subscription
        // itself.
        return RxView.clicks(mButton);
    }

    public void animateBearerCard()
    {
        // Heights are only known after layout, so the slide is computed in a one-shot layout
        // listener rather than here.
        mBearerCardContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removing the listener first makes the animation start once, even though later
                // layouts would fire it again.
                mBearerCardContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int fromY = mBearerCardContainer.getHeight();
                // With a 300 px card and 200 px content, the card moves from 300 px down to 100 px
                // down, which leaves 200 px of content showing.
                int toY = mBearerCardContainer.getHeight() - mBearerCardContent.getHeight();

                Animation translateAnimation = new TranslateAnimation(0, 0, fromY, toY);
                // The overshoot interpolator carries the card past its end point before it settles
                // back, over 750 ms.
                translateAnimation.setInterpolator(new OvershootInterpolator());
                translateAnimation.setDuration(750L);
                // Without fill-after, the card would jump back to its laid-out position when the
                // animation ends.
                translateAnimation.setFillAfter(true);

                mBearerCardContainer.startAnimation(translateAnimation);
            }
        });

        // Making the card visible triggers the layout pass that the listener above waits for.
        mBearerCardContainer.setVisibility(VISIBLE);
        mTipContainer.setVisibility(GONE);
    }

    public void setDescriptionText(Spanned descriptionText)
    {
        mTextViewDescription.setText(descriptionText);
    }

    /**
     * Loading state: the spinner replaces the icon, and setBearerFailed swaps them back.
     */
    public void setBearerLoading(Spanned tipText)
    {
        mTipImageView.setVisibility(GONE);
        mTipProgressBar.setVisibility(VISIBLE);
        mTipTextView.setText(tipText);
    }

    public void setBearerFailed(Spanned tipText)
    {
        mTipImageView.setVisibility(VISIBLE);
        mTipProgressBar.setVisibility(GONE);
        // The failed state always shows the warning icon, whatever image the tip held before.
        mTipImageView.setImageResource(R.drawable.icon_toast_warning);
        mTipTextView.setText(tipText);
    }
}
