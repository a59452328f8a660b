/*
 * Draws a circular usage gauge as an elevated, oval-outlined layout. Its onDraw strokes a solid
 * arc in the success state, a dashed ring otherwise, and can add a filled icon circle with a
 * bitmap at the lower left of the ring. setPercentage stores the fraction to keep.
 * playIntroAnimation then runs SweepAnimation to shrink the arc from a full ring down to that
 * fraction. After that it loads the icon image and starts two ValueAnimators whose listeners write
 * circleScale and imageScale. setIcon has to come before layout and before the intro, because
 * onMeasure computes the icon centre and playIntroAnimation loads the image only once fillPaint
 * exists.
 */
package com.ixvoza.android.ui.screen.views.usage;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.IconResolver;
import com.ixvoza.android.pojo.ViewState;

public class UsageCircleView extends LinearLayout {

    private Context context;

    /**
     * Icon circle radius in pixels, 12dp (half of 24dp), set in onMeasure only when an icon
     * exists.
     */
    private float radius;
    private Paint dashedPaint;
    private RectF arcBounds;
    private Paint fillPaint;
    private Paint strokePaint;
    /**
     * Arc length in degrees, drawn clockwise from the top; it starts at 360 (a full ring) and is
     * lowered by SweepAnimation.
     */
    private float sweepAngle;
    /**
     * Kept so setViewState can rebuild the background with the same colour.
     */
    private String backgroundColor;

    private ViewState viewState;

    /**
     * Fraction of the ring to keep, 0 to 1 for inputs of 0 to 100.
     */
    private float percentage;

    private Bitmap image;
    private Rect imageBounds;

	/**
	 * Package-visible so the two listeners can write them; both stay 0 until their animators run,
	 * so the icon circle and bitmap are drawn at zero size before the intro.
	 */
	float circleScale;
	float imageScale;
	private float centerX;
	private float centerY;
    private String imageSource;
	

	public UsageCircleView(Context context) {
        this(context, null);
    }

    public UsageCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UsageCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UsageCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        ButterKnife.bind(this, this);

        this.context = context;

        this.arcBounds = new RectF();
        this.sweepAngle = 360f;

        initPaints();

        // In the layout editor a fixed colour with the success background gives the preview
        // something to show.
        if (isInEditMode()) {
            setBackground(IconResolver.createBackground(this.context, "#FF2E8BA8", ViewState.success));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initOutline();
        }

    }

    private void initPaints() {
		
		strokePaint = new Paint();
        strokePaint.setColor(ColorUtils.parseColor("#FFFFFF"));
		strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth((int) DimensionUtils.dpToPx(context, 4f));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setDither(true);
		
        // Copying the stroke paint keeps the round caps, anti-aliasing and width for the dashed
        // ring.
        dashedPaint = new Paint(strokePaint);
		dashedPaint.setStrokeWidth((int) DimensionUtils.dpToPx(context, 4f));
        dashedPaint.setColor(ColorUtils.parseColor("#FFFFFFFF"));
        dashedPaint.setStyle(Paint.Style.STROKE);
		
		// dashes are 8dp long with a 13dp break
		float firstDash = DimensionUtils.dpToPx(context, 8f);
		float spacing = DimensionUtils.dpToPx(context, 13f);
		
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{
                firstDash, spacing}, 0));
		

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initOutline() {
        setElevation(DimensionUtils.dpToPx(getContext(), 24f));

        // The oval is read from the current width and height each time the outline is requested,
        // so the elevation shadow and the clipping follow the view's size.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    outline.setOval(0, 0, getWidth(), getHeight());
                }
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float px = DimensionUtils.dpToPx(context, 4f);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The cast applies before the division: a 4dp stroke of 8px at density 2 gives halfPx 4,
        // and a 200x200 view gets arc bounds (4,4,196,196), so the stroke is not cut at the edges.
        int halfPx = (int) px / 2;
        this.arcBounds.set(halfPx, halfPx, width - halfPx, height - halfPx);
        // Runs only once setIcon has created fillPaint; setIcon's requestLayout brings the view
        // back here to compute the centre.
        if (fillPaint != null) {
            // 135 degrees: the icon sits at the lower left of the circle
            double distanceFactor = (float) (135 * Math.PI / 180f);
            // Point on the ring at 135 degrees; with the numbers above, cos and sin are about
            // -0.707 and 0.707, giving centreX = 100 - 96*0.707 ≈ 32.1 and centreY ≈ 167.9.
            centerX =
                    (float) (width / 2 + ((width / 2 - halfPx) * Math.cos(distanceFactor)));
            centerY =
                    (float) (height / 2 + ((height / 2 - halfPx) * Math.sin(distanceFactor)));
            radius = DimensionUtils.dpToPx(context, 24f) / 2;
        }

    }

    /**
     * Overloads rather than overrides LinearLayout's int version; the string is stored so
     * setViewState can reuse it.
     */
    public void setBackgroundColor(String color) {
        this.backgroundColor = color;
        setBackground(IconResolver.createBackground(context, color, ViewState.success));
    }

    public void setPercentage(float percentage) {
        // Takes a 0 to 100 value, so 75 is stored as 0.75.
        this.percentage = percentage / 100f;
    }

    public void playIntroAnimation() {
        // Waits 500ms, then runs for 500ms while shrinking sweepAngle from 360 toward the stored
        // percentage.
        Animation sweep = new SweepAnimation();
        sweep.setStartOffset(500);
        sweep.setDuration(500);
        super.startAnimation(sweep);

        // Without setIcon there is no icon to load, so the scale animators never start.
        if (this.fillPaint != null) {
            loadImage(imageSource);
        }
    }

    public void setIcon(String color, String imageSource) {
        // The icon circle sits on the ring's edge and reaches outside the oval outline, so oval
        // clipping is turned off to keep it whole.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }
        this.fillPaint = new Paint();
		fillPaint.setColor(ColorUtils.parseColor(color));
		fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setShadowLayer(8f, 2f, 2f, 0x80000000);
		fillPaint.setAntiAlias(true);
        fillPaint.setFilterBitmap(true);
        fillPaint.setDither(true);
		// the shadow layer is drawn on a software layer
		setLayerType(LAYER_TYPE_SOFTWARE, fillPaint);

        // Allocated once here and reset on every onDraw.
        this.imageBounds = new Rect();
        this.imageSource = imageSource;

        // Triggers onMeasure, which computes the icon centre and radius only while fillPaint is
        // non-null.
        requestLayout();
	}

    private void loadImage(String imageSource) {
		
		// Every branch ends in animateCircleAndImage; a null source scales in the circle alone,
		// with no bitmap.
		if (imageSource == null) {
            animateCircleAndImage();
		} else if (imageSource.startsWith("http")) {
			
			// The load is asynchronous, so the animations start only once the bitmap arrives or the load fails.
			Glide.with(getContext())
				.asBitmap()
				.load(imageSource)
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap b, Transition<? super Bitmap> t) {
						image = b;
                        animateCircleAndImage();
					}

					@Override
					public void onLoadFailed(Drawable errorDrawable) {
                        animateCircleAndImage();
					}
				});
		} else {
			// Any other string is resolved to a drawable resource; 0 leaves image null so only the
			// circle animates, and a found drawable must be a BitmapDrawable for the cast.
			int imageRes = IconResolver.resolve(imageSource);
			if (imageRes != 0) {
				Drawable drawable = ResourcesCompat.getDrawable(getResources(), imageRes, null);
				image = ((BitmapDrawable)drawable).getBitmap();
			}

            animateCircleAndImage();
		}

    }

    private void animateCircleAndImage() {
		// The circle grows from 0 to full over 450ms after a 1000ms delay; this interpolator dips
		// below 0 first and overshoots past 1 before settling.
		ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f);
		scaleAnim.setDuration(450l);
		scaleAnim.setStartDelay(1000l);
		scaleAnim.setInterpolator(new AnticipateOvershootInterpolator());
		scaleAnim.addUpdateListener(CircleRadiusListener.create(this));
		scaleAnim.start();
		
		// Same curve for the bitmap, started 125ms later so the image pops in after the circle.
		ValueAnimator imgScaleAnim = ValueAnimator.ofFloat(0f, 1f);
		imgScaleAnim.setDuration(450l);
		imgScaleAnim.setStartDelay(1125l);
		imgScaleAnim.setInterpolator(new AnticipateOvershootInterpolator());
		imgScaleAnim.addUpdateListener(ImageScaleListener.create(this));
		imgScaleAnim.start();
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Ghosting draws only the background; a still-unset null state falls through to the dashed
        // ring.
        if (this.viewState != ViewState.ghosting) {

            if (this.viewState == ViewState.success) {
                // draw arc based on percentage
                canvas.drawArc(arcBounds, -90, sweepAngle, false, strokePaint);
            } else {
                // draw full dashed circle
                canvas.drawArc(arcBounds, 0, 360, false, dashedPaint);
            }

            if (fillPaint != null) {
				canvas.drawCircle(centerX, centerY, radius * circleScale, fillPaint);
			}
			// A square of side 2*radius*imageScale around the icon centre; radius 24px at scale
			// 0.5 gives a 24px-wide square.
			if (image != null) {
				imageBounds.set(Math.round(centerX - radius * imageScale), Math.round(centerY - radius * imageScale), 
								Math.round(centerX + radius * imageScale), Math.round(centerY + radius * imageScale));
				canvas.drawBitmap(image, null, imageBounds, fillPaint);
			}

        }

    }

    /**
     * Rebuilds the background for the new state with the stored colour, then redraws so onDraw
     * picks the solid arc or the dashed ring.
     */
    public void setViewState(ViewState viewState) {
        this.viewState = viewState;
        setBackground(IconResolver.createBackground(
                context, backgroundColor,
                this.viewState));
        invalidate();
    }

    private class SweepAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // At interpolatedTime 0 the ring is full, and at 1 it is 360*percentage; 0.75 gives
            // 360 - 0.25*360 = 270 degrees.
            sweepAngle = 360f - (1 - percentage) * 360f * interpolatedTime;
            invalidate();
        }
    }
}
