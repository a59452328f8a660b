/*
 * Draws and animates the page background from the pager's scroll position. onMeasure fixes the
 * circle geometry and clip path from the view size. Each blendColors call stores the scroll
 * offset, rebuilds the gradient and circle color, picks which item's image to show, loads it
 * through Glide if it changed, and repositions the bitmap. onDraw only paints from this shared
 * state. blendColors is meant to run after measurement, since the geometry is zero before then.
 */
package com.ixvoza.android.ui.whatsnew;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixvoza.android.pojo.WhatsNewItem;

import java.util.List;

/**
 * Class that draws the background of the page: a gradient, a circle and a picture clipped to the
 * upper part and the circle. It also animates the picture and updates the colors between pages.
 */
public class WhatsNewBackground extends FrameLayout {

    private float centerY;

    private float circleRadius;

    private Paint circlePaint;

    private Paint backgroundPaint;

    private Path clipPath;

    /**
     * Last scroll offset from blendColors, from 0 to 1, read by updateBitmapRect.
     */
    private float pageOffsetFraction;

    /**
     * Relative name of the image being shown or loaded; starts null, so the first blendColors call
     * always starts a load.
     */
    private String imageUrl;
    private Bitmap bitmap;

    private Rect srcRect;
    private Rect dstRect;
    private Paint bitmapPaint;
    private float centerX;
    /**
     * Shared evaluator for every color blend; it returns boxed Integers.
     */
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    public WhatsNewBackground(final Context context) {
        super(context);
        initPaints();
    }

    public WhatsNewBackground(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WhatsNewBackground(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // FrameLayout skips onDraw by default; this turns drawing back on.
        setWillNotDraw(false);

        this.circlePaint = new Paint();
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setDither(true);

        this.clipPath = new Path();

        this.backgroundPaint = new Paint();

        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setDither(true);
        this.bitmapPaint.setFilterBitmap(true);

        this.srcRect = new Rect();
        this.dstRect = new Rect();
    }

    void preloadImages(final List<WhatsNewItem> whatsNewItems) {
        // Preload the images of all pages.
        for (WhatsNewItem item : whatsNewItems) {
            // Each image url is the base plus item.image, the same form blendColors loads, so
            // preloaded entries can serve those loads from Glide's cache.
            Glide.with(getContext()).load(imageBaseUrl() + item.image).preload();
        }
    }

    /**
     * The images are served by the backend; the setting ixvoza.baseUrl points it elsewhere.
     */
    private static String imageBaseUrl() {
        // Uses the ixvoza.baseUrl system property and falls back to the built-in default when it
        // is not set.
        return System.getProperty("ixvoza.baseUrl", "https://m.carrier.example/");
    }

    int getPageOffset() {
        // Bottom edge of the circle; at 1080x1920 this is 864 + 459 = 1323.
        return (int) (centerY + circleRadius);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Radius is 85% of half the width: 540 * 0.85 = 459 at width 1080; the center sits at 45%
        // of the height, 864 at height 1920.
        this.circleRadius = getMeasuredWidth() / 2.0f * 0.85f;
        this.centerX = getMeasuredWidth() / 2.0f;
        this.centerY = getMeasuredHeight() * 0.45f;

        // The clip path can be reused for each pagescoll
        clipPath.reset();
        // The rectangle above the center and the circle are two clockwise contours, so under the
        // default winding fill they add up to one visible region.
        clipPath.addRect(0, 0, getMeasuredWidth(), centerY, Path.Direction.CW);
        clipPath.addCircle(centerX, centerY, circleRadius, Path.Direction.CW);
        clipPath.close();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.drawPaint(backgroundPaint);
        canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
        // save and restore keep the clip to the bitmap only, so the next frame's background and
        // circle are not clipped.
        canvas.save();
        canvas.clipPath(clipPath);

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
        }
        canvas.restore();
    }

    int blendColors(WhatsNewItem fromItem, WhatsNewItem toItem, float pageOffset) {
        this.pageOffsetFraction = pageOffset;
        // Blends each ARGB channel linearly: offset 0 gives the from color, 1 the to color, 0.5
        // the midpoint.
        final int topColor = (Integer) colorEvaluator
                .evaluate(pageOffset, fromItem.colors.getTopColorValue(),
                        toItem.colors.getTopColorValue());

        final int bottomColor = (Integer) colorEvaluator
                .evaluate(pageOffset, fromItem.colors.getBottomColorValue(),
                        toItem.colors.getBottomColorValue());

        this.backgroundPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), topColor, bottomColor, Shader.TileMode.MIRROR));
        this.circlePaint.setColor((Integer) colorEvaluator
                .evaluate(pageOffset, fromItem.colors.getCircleColorValue(),
                        toItem.colors.getCircleColorValue()));

        // The image changes at the halfway point: 0.49 keeps the from image and 0.5 takes the to
        // image.
        final String newImage = pageOffset < 0.5f ? fromItem.image : toItem.image;
        if (!newImage.equals(imageUrl)) {
            this.imageUrl = newImage;
            // Clearing the bitmap hides the old picture while the new one loads.
            this.bitmap = null;

            Glide.with(getContext())
                    .asBitmap()
                    .load(imageBaseUrl() + newImage)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
                            // A load that finishes after the user has moved on to another image is
                            // dropped.
                            if (!newImage.equals(imageUrl)) {
                                return;
                            }
                            srcRect.set(0, 0, resource.getWidth(), resource.getHeight());
                            WhatsNewBackground.this.bitmap = resource;
                            updateBitmapRect();

                            invalidate();
                        }
                    });
        }

        // Runs on every call, so a bitmap already loaded follows the scroll even when the image
        // did not change.
        updateBitmapRect();
        invalidate();

        return bottomColor;
    }

    private void updateBitmapRect() {
        if (bitmap != null) {
            // Progress of the image animation: 1 on a settled page, -0.2 halfway a swipe
            final float offsetMaxTravel = 1.2f;
            final float middleTransition = 2f;

            // At offset 0.25 this gives 2 * 0.25 * 1.2 - 0.2 = 0.4.
            final float alpha = middleTransition * Math.abs(pageOffsetFraction - 0.5f) * offsetMaxTravel
                    - 0.2f;

            // The offset for the animation. The image moves up from the bottom of the circle as the page settles
            final float travelRange = 0.85f;
            // With a circle bottom of 1323, alpha 1 puts the top at 1323 - 1323 * 0.85 ≈ 198.
            // Alpha -0.2 puts it at ≈ 1548, below the circle, where the clip hides it.
            final float yOffset = (centerY + circleRadius) - (alpha * (centerY + circleRadius)
                    * travelRange);

            final float radius = 0.8f * circleRadius;
            final float computedWidth = 2f * radius;
            // The width is fixed at 80% of the circle's diameter, and the height scales to keep
            // the aspect ratio. Radius 459 gives a width of 734.4, so a 600x400 image gets a
            // factor of 1.224 and a height of about 490.
            final float factor = computedWidth / bitmap.getWidth();

            dstRect.set((int) (centerX - radius), (int) yOffset, (int) (centerX + radius),
                    (int) (yOffset + factor * bitmap.getHeight()));
        }
    }

}
