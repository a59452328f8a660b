package com.ixvoza.android.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.config.SessionManager;

/**
 * View that draws a rotated rounded rectangle and clears a wedge out of it
 * according to the open percentage.
 */
public class RhombusView extends View {

	private Paint fillPaint;
	private Paint clearPaint;
	private float angle;

	private float cornerRadius;

	private RectF bounds;

	private int viewHeight;
	private Path path;
	private float lastOpenAngle;
	private float openAngle;

	private float lastPivotX;

	private float lastPivotY;

	private float pivotX;

	private float pivotY;

	/**
	 * Constructor, initializes everything.
	 * 
	 * @param context
	 */
	public RhombusView(Context context) {
		super(context);
		this.bounds = new RectF();
		// Radius is in pixels, as drawRoundRect uses it.
		this.cornerRadius = 40.0f;
		this.init();
	}

	/**
	 * Constructor, initializes everything.
	 * 
	 * @param context
	 * @param attrs
	 *            Customization attributes
	 */
	public RhombusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.bounds = new RectF();
		this.cornerRadius = 40.0f;
		this.init();
	}

	/**
	 * Constructor, initializes everything.
	 * 
	 * @param context
	 * @param attrs
	 *            Customization attributes
	 * @param defStyle
	 */
	public RhombusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.bounds = new RectF();
		this.cornerRadius = 40.0f;
		this.init();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void init() {

		this.fillPaint = new Paint();

		if (!isInEditMode()) {
			this.fillPaint.setColor(getContext().getResources().getColor(R.color.vodafone_red));

		} else {

			this.fillPaint.setColor(0x99FF0000);
		}
		// Overrides the color's alpha: 153/255 is 60%. setFillColor() replaces this alpha with the
		// new color's own.
		this.fillPaint.setAlpha(153);
		this.fillPaint.setAntiAlias(true);

		clearPaint = new Paint();
		clearPaint.setStyle(Paint.Style.FILL);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		setWillNotDraw(false);
		if (!isInEditMode()) {

			// CLEAR erases pixels in this view's layer. The hardware layer keeps the cleared wedge
			// from erasing what lies beneath the view.
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}

		if (!isInEditMode()) {
			// Screen height is used here; onDraw uses the view's own height in edit mode.
			this.viewHeight = SessionManager.getInstance().getScreenHeight();
		}

		this.path = new Path();
		// Differs from the initial open angle of 0, so the first draw builds the path.
		this.lastOpenAngle = -1.0f;
		this.setOpenPercentage(1.0f);

	}

	/**
	 * Returns the paint used to draw the rounded rectangle.
	 * 
	 * @return The paint used for drawing
	 */
	public Paint getPaint() {
		return this.fillPaint;
	}

	/**
	 * Returns the color used for painting the rounded rectangle.
	 * 
	 * @return The color used for painting the rounded rectangle
	 */
	public int getFillColor() {
		return this.fillPaint.getColor();
	}

	/**
	 * Sets the color to be used for painting the rounded rectangle
	 * 
	 * @param color
	 *            The new color
	 */
	public void setFillColor(int color) {
		this.fillPaint.setColor(color);
	}

	/**
	 * Returns the alpha value used for painting the rounded rectangle.
	 * 
	 * @return The alpha value used for painting the rounded rectangle
	 */
	public int getFillAlpha() {
		return this.fillPaint.getAlpha();
	}

	/**
	 * Sets the alpha value to be used for painting the rounded rectangle.
	 * 
	 * @param alpha
	 *            The new alpha value.
	 */
	public void setFillAlpha(int alpha) {
		this.fillPaint.setAlpha(alpha);
	}

	/**
	 * Returns the current rhombus angle.
	 * 
	 * @return The current rhombus angle.
	 */
	public float getAngle() {
		return this.angle;
	}

	/**
	 * Sets the rhombus angle.
	 * 
	 * @param angle
	 *            The new angle.
	 */
	public void setAngle(float angle) {
		this.angle = angle;
		invalidate();
	}

	/**
	 * Returns the corner radius of the base rectangle.
	 * 
	 * @return The corner radius of the rectangle.
	 */
	public float getCornerRadius() {
		return this.cornerRadius;
	}

	/**
	 * Sets the corner radius of the base rectangle.
	 * 
	 * @param radius
	 *            The new corner radius.
	 */
	public void setCornerRadius(float radius) {
		this.cornerRadius = radius;
	}

	public void setPivot(float x, float y) {
		this.pivotX = x;
		this.pivotY = y;
	}

	public void setOpenPercentage(float openPercentage) {
		// 1 gives 0 rad and nothing is cleared; 0 gives -π/2; 0.5 gives -π/4. No invalidate() is
		// called, so the change shows on the next draw.
		this.openAngle = (1.0f - openPercentage) * -(float) Math.PI / 2.0f;
	}

	/**
	 * Draws the component.
	 * 
	 * @param canvas
	 *            The canvas passed by Android.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		if (isInEditMode()) {
			pivotX = getWidth() / 2;
			pivotY = getHeight() / 2;
			this.viewHeight = getHeight();
		}

		float rhombusSide;

		// Side is the largest of width, screen height and the layout width and height. Negative
		// MATCH_PARENT and WRAP_CONTENT values never win over a positive size.
		float max = this.getWidth();
		max = Math.max(this.viewHeight, max);
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		max = Math.max(layoutParams.width, max);
		max = Math.max(layoutParams.height, max);
		rhombusSide = max;

		// The square's bottom-left corner sits cornerRadius left of and below the pivot. The
		// rotation below is in degrees, while openAngle is in radians.
		this.bounds.left = pivotX - this.cornerRadius;
		this.bounds.bottom = pivotY + this.cornerRadius;
		this.bounds.right = this.bounds.left + rhombusSide;
		this.bounds.top = this.bounds.bottom - rhombusSide;

		canvas.rotate(this.angle, pivotX, pivotY);

		canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.fillPaint);

		// The path is rebuilt only when the open angle or pivot changes.
		if ((this.openAngle != this.lastOpenAngle) || (pivotX != lastPivotX) || (pivotY != lastPivotY)) {

			this.path.reset();

			this.path.moveTo(this.bounds.left, this.bounds.bottom);
			this.path.lineTo(this.bounds.right, this.bounds.bottom + 2.0f);

			// The wedge runs from the bottom-left corner along the bottom edge to a point at
			// openAngle. Example: -π/4 with side 1000 gives an offset of (707, -707), which is
			// above the bottom edge.
			float openBottomX = this.bounds.left + (rhombusSide * (float)Math.cos(openAngle));
			float openBottomY = this.bounds.bottom + (rhombusSide * (float)Math.sin(openAngle));

			this.path.lineTo(openBottomX, openBottomY);
			this.path.lineTo(this.bounds.left, this.bounds.bottom);

			lastPivotX = pivotX;
			lastPivotY = pivotY;
			lastOpenAngle = this.openAngle;

		}

		// At 0 the view is fully open and nothing is cleared.
		if (openAngle != 0) {
			canvas.drawPath(this.path, this.clearPaint);
		}

	}
}
