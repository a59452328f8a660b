/*
 * Row holder for the chatbot loader: a container with three dots whose alpha pulses in a staggered
 * loop while the row is attached to a window. Attaching starts one looping AnimatorSet per dot,
 * and detaching cancels and drops them all, so no pulse keeps running after detach. The container
 * is shown or hidden by sliding it horizontally, either animated through animateIn and animateOut
 * or set at once by setSlideVisible during binding.
 */
package com.ixvoza.android.ui.chatbot.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.animation.DampedCosineInterpolator;

import java.util.ArrayList;
import java.util.List;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.chatbot_loading_container)
    View mContainer;

    @BindView(R.id.chatbot_loading_loading1)
    View mLoading1;

    @BindView(R.id.chatbot_loading_loading2)
    View mLoading2;

    @BindView(R.id.chatbot_loading_loading3)
    View mLoading3;

    private final Interpolator interpolator;
    private final List<AnimatorSet> animators;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        interpolator = new DampedCosineInterpolator(0.2, 3.0);
        animators = new ArrayList<>();
        // Tying start and stop to attach state means a recycled holder restarts its pulses on
        // every reattach, not only once.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                startAnimations();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                stopAnimations();
            }
        });
    }

    private void startAnimations() {
        // Delays of 0, 200 and 400 ms offset the dots so the pulse moves from the first dot to the
        // third.
        animators.add(createPulseAnimator(mLoading1, 0));
        animators.add(createPulseAnimator(mLoading2, 200));
        animators.add(createPulseAnimator(mLoading3, 400));
    }

    private void stopAnimations() {
        for (AnimatorSet animator : animators) {
            // Listeners are removed first because cancel triggers onAnimationEnd, and the end
            // listener would otherwise restart the set.
            animator.removeAllListeners();
            animator.cancel();
        }
        animators.clear();
    }

    private AnimatorSet createPulseAnimator(final View view, int delay) {
        final AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, View.ALPHA, 0.15f, 0.75f);
        animator1.setDuration(400);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, View.ALPHA, 0.75f, 0.15f);
        animator2.setDuration(400);

        // animator2 waits for animator1, so each cycle fades from 0.15 up to 0.75 alpha over 400
        // ms and back down over 400 ms.
        animatorSet.play(animator2).after(100).after(animator1);
        animatorSet.setStartDelay(delay);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the start delay lets later cycles restart at once; the offset between
                // dots remains because each set restarts from its own end.
                animatorSet.setStartDelay(0);
                animatorSet.start();
            }
        });

        animatorSet.start();

        return animatorSet;
    }

    public void animateIn() {
        cancelAnimation(mContainer);
        // ViewCompat.animate starts on its own, so no explicit start call is needed.
        ViewCompat.animate(mContainer).translationX(0f).setInterpolator(interpolator).setDuration(500);
    }

    public void animateOut() {
        cancelAnimation(mContainer);
        // Slides left by the container's full width, moving it off the row's left edge.
        ViewCompat.animate(mContainer).translationX(-mContainer.getWidth()).setDuration(500);
    }

    public void setSlideVisible(boolean visible) {
        cancelAnimation(mContainer);
        // measure(0,0) measures with unspecified size, so a width exists even before layout, when
        // getWidth would still be 0.
        mContainer.measure(0, 0);
        ViewCompat.setTranslationX(mContainer, visible ? 0 : -mContainer.getMeasuredWidth());
    }

    public void setBottomPadding(int padding) {
        mContainer.setPadding(0, 0, 0, padding);
    }

    /**
     * Clears both view animations and property animations so a new slide does not compete with one
     * already running.
     */
    private void cancelAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
            view.setAnimation(null);
            ViewCompat.animate(view).cancel();
        }
    }
}
