/*
 * Draws a horizontal bar: a background-colored rounded rectangle with a white fill from the left
 * edge whose width follows a 0 to 100 progress value. setProgress animates that value from
 * wherever it currently is and invalidates on each frame. onDraw clips both rectangles to a
 * rounded path that is rebuilt in onSizeChanged. The only shared state is progress, which the
 * animator writes and onDraw reads.
 */
package com.ixvoza.android.ui.onboarding;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ixvoza.android.R;

/**
 * Onboarding slider view.
 */
public class OnboardingSliderView extends View {

    private final Paint backgroundPaint = new Paint();
    private final Paint progressPaint = new Paint();

    private final Path  clipPath = new Path();
    private final RectF bounds   = new RectF();

    /**
     * Holds the current animated value, not the target; it starts at -1, so the first setProgress
     * animates up from just below zero.
     */
    float progress = -1;

    private ValueAnimator progressAnimator;

    public OnboardingSliderView(Context context) {
        this(context, null);
    }

    public OnboardingSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnboardingSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    public OnboardingSliderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initPaints();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        clipPath.reset();
        bounds.set(0, 0, w, h);

        // The corner radius comes from a dimension resource and is applied again to the new bounds
        // on each size change.
        float radius = getResources().getDimension(R.dimen.slider_corner_radius);
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);

        invalidate();
    }

    private void initPaints() {
        int backgroundColor = ContextCompat.getColor(getContext(), R.color.slider_background);

        backgroundPaint.setColor(backgroundColor);

        int progressColor = ContextCompat.getColor(getContext(), R.color.colorWhite);

        progressPaint.setColor(progressColor);
    }

    /**
     * Sets the slider progress
     *
     * @param percentage The slider progress, between 0 and 100
     */
    public void setProgress(float percentage) {

        if (progressAnimator != null) {
            // Cancelling stops two animators from writing progress at once; the new one starts
            // from the value the old one had reached.
            progressAnimator.cancel();
        }
        progressAnimator = createProgressAnimator(percentage);
        progressAnimator.start();
    }

    private ValueAnimator createProgressAnimator(float target) {
        // Example: moving from 50 to 100 takes 750 ms with deceleration, so most of the movement
        // happens early in the animation.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(750);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });

        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Clipping to the rounded path gives both rectangles rounded corners, and save and restore
        // keep the clip from reaching later drawing. For example, a width of 300 with progress 50
        // fills 150 pixels.
        canvas.clipPath(clipPath);

        // Background
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

        // Progress
        canvas.drawRect(0, 0, getWidth() * (progress / 100), getHeight(), progressPaint);

        canvas.restore();
    }
}
