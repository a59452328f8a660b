package com.ixvoza.android.ui.detailview.items;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.messaging.HeightAnimator;
import com.ixvoza.android.pojo.detail.DetailView;
import com.ixvoza.android.ui.detailview.DetailViewLayout;

/**
 * Base for presenters that show or hide a children container and rotate an icon to match. The
 * expanded flag starts true, so subclasses call setExpanded only when the model asks for the other
 * state.
 */
abstract class ExpandablePresenter<T extends DetailView> extends DetailViewRenderer<T> {

    /**
     * The expanded state of the container
     */
    protected boolean expanded = true;
    /**
     * The icon used to expand/collapse the children
     */
    protected TFImageView expandIcon;
    /**
     * The container housing the children
     */
    protected DetailViewLayout childrenContainer;

    /**
     * Kept so that a new toggle can cancel a height animation that is still running.
     */
    private ValueAnimator animator;

    /**
     * Set the child container to be expanded
     * @param newState true if the container should be expanded (children visible), false if it should be collapsed
     *                 (children hidden)
     * @param animated if the change should be animated
     */
    protected void setExpanded(boolean newState, boolean animated) {
        this.expanded = newState;
        // 180 degrees marks the expanded state and 0 the collapsed one.
        final float newAngle = expanded ? 180.0F : 0.0F;

        // Update expand icon
        if (animated) {
            expandIcon.animate().rotation(newAngle);
        } else {
            expandIcon.setRotation(newAngle);
        }

        // Update height of children container
        final ViewGroup.LayoutParams layoutParams = childrenContainer.getLayoutParams();

        // An instant collapse needs no measurement, because a zero height hides the children at
        // once.
        if (!animated && !expanded) {
            layoutParams.height = 0;
            childrenContainer.setLayoutParams(layoutParams);
        } else {
            // The child container needs to be expanded enough to fit all its children
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            childrenContainer.setLayoutParams(layoutParams);

            // When the layout has default (wrap content) height, we need to measure it to know its expected height
            // so that we can animate to that height
            int widthSpec = View.MeasureSpec.makeMeasureSpec(this.childrenContainer.getWidth(), View.MeasureSpec.EXACTLY);
            // UNSPECIFIED lets the container report its full content height at its current width.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            this.childrenContainer.measure(widthSpec, heightSpec);

            // Save the expected measured height
            final int measuredHeight = this.childrenContainer.getMeasuredHeight();

            if (animated) {
                // Starting from the current laid-out height lets a toggle made mid-animation
                // continue from where the last one stopped.
                final int previousHeight = this.childrenContainer.getHeight();

                // Cancel previous running animation
                if (this.animator != null) {
                    this.animator.cancel();
                }

                if (expanded) {
                    // Animating expansion from current height to measured height
                    this.animator = HeightAnimator.animateHeight(childrenContainer, previousHeight, measuredHeight);
                    // Only expansion gets a duration based on the child count. Collapse keeps the
                    // animator's own duration.
                    this.animator.setDuration(getAnimationDuration(childrenContainer.getChildCount()));
                } else {
                    // Animating collapse from current height to 0
                    this.animator = HeightAnimator.animateHeight(childrenContainer, previousHeight, 0);
                    this.animator.setInterpolator(new AccelerateInterpolator());
                }

                this.animator.start();
            } else {
                // An instant expansion fixes the height to the measured pixels instead of leaving
                // wrap content.
                layoutParams.height = measuredHeight;
                childrenContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Calculate the expand animation duration. The duration scales linearly with the number of children,
     * without exceeding a maximum threshold.
     *
     * @param numberOfChildren the number of child row that need to be displayed
     */
    private long getAnimationDuration(int numberOfChildren) {
        // 300 ms plus 25 ms per child, capped at 800 ms. For example, 4 children give 400 ms, and
        // 20 or more give 800 ms.
        final float duration = 300 + 25 * numberOfChildren;
        return (long) (duration > 800 ? 800 : duration);
    }
}
