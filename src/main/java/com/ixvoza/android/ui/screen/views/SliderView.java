/*
 * Draws a thin bar along the bottom of the view, with a tinted thumb icon and a centred text label
 * placed at a percentage position. showValue stores the label and colours, then starts two
 * animators. A progress animator runs from the current position, and an alpha animator fades the
 * thumb and text in a little later. The listener classes write progress and paint alpha into
 * package-visible fields and invalidate, and onDraw reads those fields. onSizeChanged rebuilds the
 * rounded clip path used for the bar.
 */
package com.ixvoza.android.ui.screen.views;

import static android.os.Build.VERSION_CODES.LOLLIPOP;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.valraro.tfutils.utils.ColorUtils;
import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.R;
import com.ixvoza.android.messaging.TypefaceCache;

public class SliderView extends View {

    private final Paint trackPaint = new Paint();
    private final Paint progressPaint = new Paint();

    /**
     * These paints are package-visible so that SliderAlphaListener can change their alpha.
     */
    final Paint textPaint = new Paint();
    final Paint thumbPaint = new Paint();

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    private Bitmap thumbBitmap;
    /**
     * Half the thumb width. The bar is inset by this amount at both ends so that a thumb centred
     * at 0% or 100% stays inside the view.
     */
    private float thumbRadius;

    /**
     * Position in percent (0–100), written by SliderProgressListener. The first progress animation
     * starts from this initial value.
     */
    float progress = -1.0F;
    private String label;

    /**
     * Set to 2 dp in init and used as the bar's thickness at the bottom edge.
     */
    private int barHeight = 0;

    public SliderView(final Context context) {
        this(context, null);
    }

    public SliderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(LOLLIPOP)
    public SliderView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        clipPath.reset();
        bounds.set(0, 0, w, h);
        // The clip path matches the current size, so it is rebuilt every time the size changes.
        final float radius = getResources().getDimension(R.dimen.slider_corner_radius);
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        invalidate();
    }

    private void init() {
        final int bgColor = ContextCompat.getColor(getContext(), R.color.slider_background);
        trackPaint.setColor(bgColor);

        barHeight = DimensionUtils.dpToPx(getContext(), 2);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The typeface cache is skipped in edit mode, so layout previews still render with the
        // default typeface.
        if (!isInEditMode()) {
            textPaint.setTypeface(TypefaceCache.getInstance().getTypeface(Typeface.BOLD));
        }
        textPaint.setTextSize(DimensionUtils.dpToPx(getContext(), 22));
        // The text and thumb start invisible and become visible only through the alpha animator in
        // showValue.
        textPaint.setAlpha(0);
        thumbPaint.setAlpha(0);

        final Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_usage_days_left, null);
        if (drawable != null) {
            // The cast requires the drawable resource to be a BitmapDrawable.
            thumbBitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        thumbRadius = (float) thumbBitmap.getWidth() / 2.0F;
    }

    public void showValue(final String headline, final float progress, final int progressColor, final String arrowColor, final long startDelay) {

        this.label = headline;

        progressPaint.setColor(progressColor);
        // SRC_IN recolours only the thumb's opaque pixels with arrowColor, so the icon keeps its
        // shape.
        thumbPaint.setColorFilter(new PorterDuffColorFilter(ColorUtils.parseColor(arrowColor), PorterDuff.Mode.SRC_IN));

        final ValueAnimator progressAnim = createProgressAnimator(progress, startDelay);
        progressAnim.start();

        final ValueAnimator alphaAnim = createAlphaAnimator(startDelay);
        alphaAnim.start();
    }

    private ValueAnimator createProgressAnimator(final float progress, final long startDelay) {
        // Starting from the current value means a repeated call animates from the previous
        // position rather than from zero.
        final ValueAnimator progressAnim = ValueAnimator.ofFloat(this.progress, progress);

        progressAnim.setStartDelay(startDelay);
        progressAnim.setDuration(750L);
        progressAnim.setInterpolator(new DecelerateInterpolator());
        progressAnim.addUpdateListener(SliderProgressListener.create(this));
        return progressAnim;
    }

    private ValueAnimator createAlphaAnimator(final long startDelay) {
        final ValueAnimator alphaAnim = ValueAnimator.ofInt(0, 255);

        // The fade starts 250 ms after the progress animation and lasts 500 ms, so both finish
        // together. For example, with startDelay 100 the progress runs from 100 to 850 ms and the
        // fade from 350 to 850 ms.
        alphaAnim.setStartDelay(250L + startDelay);
        alphaAnim.setDuration(500L);
        alphaAnim.addUpdateListener(SliderAlphaListener.create(this));
        return alphaAnim;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        canvas.save(); // save the canvas state before the path is applied

        // clip to the rounded bounds
        canvas.clipPath(clipPath);

        // draw the slider track (background)
        canvas.drawRect(thumbRadius, getHeight() - barHeight, getWidth() - thumbRadius, getHeight(), trackPaint);

        // draw the actual slider (progress)
        final float left = thumbRadius + ((getWidth() - (2 * thumbRadius)) * (progress / 100.0F));
        // Worked example: width 300, thumbRadius 20 and progress 50 give left = 20 + 260 × 0.5 =
        // 150. Progress 0 gives 20 and 100 gives 280. This rectangle spans from the thumb to the
        // right end, so progressPaint fills the part to the right of the thumb.
        canvas.drawRect(left, getHeight() - barHeight, getWidth() - thumbRadius, getHeight(), progressPaint);

        canvas.restore(); // restore the unclipped canvas

        if (thumbBitmap != null) {

            // The thumb is centred horizontally on left with its top at y = 0. Integer division
            // rounds half of an odd width down.
            canvas.drawBitmap(thumbBitmap, left - (thumbBitmap.getWidth() / 2), 0.0F, thumbPaint);

            // draw the label
            if (label != null) {
                // With CENTER alignment the text is centred on the thumb's x position, and its
                // baseline sits at 55% of the view height.
                canvas.drawText(label, left, getHeight() * 0.55F, textPaint);
            }
        }
    }
}
