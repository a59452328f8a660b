/*
 * Draws one animated speed bar: a rounded dark track across the full width, a gradient progress
 * bar growing from zero, and a label that fades in near the bar's end. setData must come before
 * the first layout, since onLayout captures the size and starts the animation from the data's
 * progress. The animation writes the progress rectangle, gradient, label alpha and animated width,
 * and onDraw paints from those fields each frame.
 */
package com.ixvoza.android.ui.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.R;
import com.ixvoza.android.messaging.TypefaceCache;
import com.ixvoza.android.pojo.maps.MapsSpeedInfo;
import com.ixvoza.android.util.ColorUtils;

public class SpeedBarView extends View {
    private int firstSegmentWidth;
    private int maxBarWidth;
    private MapsSpeedInfo speedInfo;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint labelPaint;
    private int startColor;
    private int endColor;
    private int width;
    private int height;
    private RectF trackRect;
    private RectF progressRect;
    private LinearGradient gradient;
    private float labelDescent;
    private float labelWidth;
    private int animatedWidth;

    public SpeedBarView(Context context) {
        this (context, null, 0);
    }

    public SpeedBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the paints: a bold 10dp white label starting fully transparent, a fixed track colour,
     * and progress starting in the first parsed colour.
     */
    public void setData(MapsSpeedInfo speedInfo) {
        this.speedInfo = speedInfo;

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(getResources().getColor(R.color.colorWhite));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAlpha(0);
        labelPaint.setTypeface(TypefaceCache.getInstance().getTypeface(Typeface.BOLD));
        labelPaint.setTextSize(DimensionUtils.dpToPx(getContext(), 10));

        labelDescent = labelPaint.getFontMetrics().descent;
        labelWidth = labelPaint.measureText(this.speedInfo.progressLabel);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(0xFF4A4A4A);

        startColor = ColorUtils.parseColor(this.speedInfo.color1);
        endColor = ColorUtils.parseColor(this.speedInfo.color2);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(startColor);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Sizes are captured only while height is still zero, so later layout passes keep the
        // first measured size.
        if (height == 0) {
            height = getMeasuredHeight();

            width = getMeasuredWidth();

            // The bar splits into a fixed leading segment of 20% and a progress span of 80%: width
            // 500 gives 100 and 400.
            firstSegmentWidth = (int) (width * 0.20f);
            maxBarWidth = (int) (width * 0.80f);

            trackRect = new RectF(0, 0, width, height);
            progressRect = new RectF(0, 0, firstSegmentWidth, height);
        }

        // Every layout pass with a nonzero size restarts the one-second animation.
        if (right - left > 0 && bottom - top > 0)
            animateProgress(1000L);
    }

    public void animateProgress(long duration) {
        // The bar always starts after the first segment
        float endWidth = firstSegmentWidth + (float) maxBarWidth * speedInfo.progress / 100.0f;
        SpeedBarAnimation barAnimation = new SpeedBarAnimation(endWidth);
        barAnimation.setDuration(duration);
        startAnimation(barAnimation);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (speedInfo == null)
            return;

        // Before the first animation frame the gradient is null, so progress is filled with the
        // solid start colour.
        progressPaint.setShader(gradient);
        canvas.drawRoundRect(trackRect, 20f, 20f, trackPaint);
        canvas.drawRoundRect(progressRect, 16f, 16f, progressPaint);

        // With centred alignment, the label's centre sits one label width before the bar's end.
        float textX = animatedWidth - labelWidth;
        float textY = canvas.getHeight() / 2f + labelDescent;
        canvas.drawText(speedInfo.progressLabel, textX, textY, labelPaint);
    }

    private class SpeedBarAnimation extends Animation {
        private final float startWidth;
        private final float endWidth;

        SpeedBarAnimation(float endWidth) {
            this.startWidth = 0;
            this.endWidth = endWidth;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Each frame interpolates the width from 0, insets the progress rectangle 4px per
            // side, and spans the gradient over the bar's first half so the rest clamps to the end
            // colour; the label fades from alpha 0 to 255.
            animatedWidth = (int) (startWidth + ((endWidth - startWidth) * interpolatedTime));
            progressRect = new RectF(4f, 4f, animatedWidth - 4f, height - 4f);
            gradient = new LinearGradient(0, 0, animatedWidth / 2f, 0, startColor, endColor, Shader.TileMode.CLAMP);
            labelPaint.setAlpha((int) (255 * interpolatedTime));
            invalidate();
        }
    }
}
