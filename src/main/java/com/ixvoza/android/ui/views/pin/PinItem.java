/*
 * A single PIN cell that shows one digit in a FontTextView and plays a short scale animation
 * whenever its content changes. Every change goes through animateScale, which replaces the one
 * stored animator. clear and setDigit first end any running animation so its final scale of 1 is
 * applied. hideWithDelay blanks the text only when its delayed animation starts.
 */
package com.ixvoza.android.ui.views.pin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.views.FontTextView;

public class PinItem extends FrameLayout {

    /**
     * Bound in onFinishInflate, so it stays null for an instance that is not inflated from XML.
     */
    @BindView(R.id.pin_item_text) FontTextView mTextView;

    private ValueAnimator animator;

    public PinItem(Context context) {
        super(context);
    }

    public PinItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PinItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the inflated children, so it runs after super.onFinishInflate.
        ButterKnife.bind(this);
    }

    public void clear() {
        if (animator != null && animator.isStarted()) {
            // Ending jumps the running animation to scale 1 before the new one starts.
            animator.end();
        }

        mTextView.setText("");
        // Scales from 0.9 back up to 1.
        animateScale(0.9f, 0, null);
    }

    public void setDigit(String digit) {
        if (animator != null && animator.isStarted()) {
            animator.end();
        }

        mTextView.setText(digit);
        // Scales from 1.1 down to 1.
        animateScale(1.1f, 0, null);
    }

    public void hideWithDelay(long delay) {
        animateScale(0.85f, delay, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Cleared when the delayed animation begins, not at the call, so the digit stays
                // visible until its turn; with a delay of 100 it vanishes after 100 ms.
                mTextView.setText("");
            }
        });
    }

    private void animateScale(float initialScale, long delay, Animator.AnimatorListener listener) {
        // Runs from initialScale to 1 over 200 ms. The field is overwritten, so only the newest
        // animator can be ended later.
        animator = ValueAnimator.ofFloat(initialScale, 1);
        animator.setDuration(200);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float scale = (Float) animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
            }
        });

        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
