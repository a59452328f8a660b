/*
 * Draws a circular avatar, either as a filled disk with initials text and a white ring, or as a
 * circle-cropped bitmap that Glide loads from a URL, also ringed. The constructor reads a stroke
 * size and a large flag from the SizeableView attributes. On Lollipop and later it sets the
 * elevation and an oval outline, then builds the fill, stroke and text paints with sizes that
 * depend on the flag. setAvatarImage and setInitials set the fill colour and state, then start the
 * load. The load callback stores the bitmap and invalidates the view. onDraw picks its branch from
 * edit mode, imageUrl and bitmap, and uses the view's height as the diameter.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.R;
import com.ixvoza.android.messaging.TypefaceCache;
import com.ixvoza.android.util.ImageBinder;
import com.ixvoza.android.util.InputValidator;

public class BillingCustomerAvatarView extends View {
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint textPaint;

    /**
     * A null value selects the initials branch in onDraw. A non-null value selects the bitmap
     * branch, which draws nothing until a bitmap arrives.
     */
    private String imageUrl = null;
    /**
     * Written only by the Glide callback. If a later load is skipped, the previously loaded bitmap
     * stays.
     */
    private Bitmap bitmap;

    private String initials;
    private int placeholderColor = 0;
    private int strokeWidth;

    /**
     * Left and top stay 0. onSizeChanged sets right and bottom, so the bitmap fills a square of
     * side h at the top-left corner.
     */
    private Rect bitmapBounds = new Rect();

    /**
     * Makes sure the outline provider is installed only once.
     */
    private boolean outlineApplied = false;

    public BillingCustomerAvatarView(Context context) {
        this(context, null);
    }

    public BillingCustomerAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillingCustomerAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BillingCustomerAvatarView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Height is used for both sides, so a 120x80 view gets an 80x80 square. This matches the
        // oval outline, which is also built from the height.
        bitmapBounds.right = h;
        bitmapBounds.bottom = h;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        ButterKnife.bind(this, this);

        // The same value is passed as both defStyleAttr and defStyleRes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SizeableView, defStyleAttr, defStyleAttr);

        // Index 2 gives a size in pixels. The default of 0 means unset and makes resolveStrokeSize
        // choose a density-based value.
        int strokeSize = typedArray.getDimensionPixelSize(
                2,
                0
        );
        boolean large = typedArray.getBoolean(
                1,
                false
        );
        // Both values are already copied into locals, so the array can be recycled here.
        typedArray.recycle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The resolved stroke size, in pixels, becomes the view's elevation.
            applyElevation(resolveStrokeSize(large, strokeSize));
        }

        initPaints(large);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyElevation(int strokeSize) {
        // Clips drawing to the oval outline, so anything outside the circle is hidden.
        setClipToOutline(true);

        setElevation(strokeSize);

        if (!outlineApplied) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The oval is height by height and starts at 0,0, so in a view wider than
                        // it is tall the circle sits at the left.
                        outline.setOval(0, 0, getHeight(), getHeight());
                    }
                }
            });
            outlineApplied = true;
        }
    }

    private int resolveStrokeSize(boolean large, int strokeSize) {
        // A zero size falls back to 0.5dp for large views and 2dp otherwise, converted to pixels
        // by DimensionUtils.
        if (strokeSize == 0) {
            return DimensionUtils.dpToPx(getContext(), large ? 0.5f : 2f);
        } else {
            return strokeSize;
        }
    }

    private void initPaints(boolean large) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Kept as a field because onDraw shrinks the initials circle's radius by this width.
        strokeWidth = DimensionUtils.dpToPx(getContext(), large ? 1f : 2f);
        strokePaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Large views get 14dp text and others 44dp. setFontSize can override this later.
        textPaint.setTextSize(DimensionUtils.dpToPx(getContext(), large ? 14f : 44f));

        // The typeface cache is skipped in the layout editor preview.
        if (!isInEditMode()) {
            textPaint.setTypeface(TypefaceCache.getInstance()
                    .getTypeface(Typeface.BOLD));
        }
    }

    public void setAvatarImage(String firstName, String lastName, String imageUrl) {
        // lastName must be a colour string that Color.parseColor accepts, such as "#FF52CF5E", or
        // parseColor throws. Only firstName feeds the initials.
        fillPaint.setColor(Color.parseColor(lastName));
        initials = InputValidator.getInitials(firstName);
        this.imageUrl = imageUrl;
        getBitmap();
    }

    /**
     * The initials become empty, so the initials branch draws only the disk and ring. imageUrl is
     * left unchanged, so getBitmap reloads any URL set earlier.
     */
    public void setInitials(String colorString, int textRes) {
        fillPaint.setColor(Color.parseColor(colorString));
        initials = "";
        this.placeholderColor = textRes;
        getBitmap();
    }

    public void setFontSize(int textSize) {
        if (textPaint != null) {
            textPaint.setTextSize(DimensionUtils.dpToPx(getContext(), textSize));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The view's height sets the radius, so the circle is centred at (h/2, h/2).
        float radius = (float) this.getHeight() / 2;
        if (isInEditMode()) {
            fillPaint.setColor(Color.parseColor("#FF52CF5E"));
            canvas.drawCircle(radius, radius, radius, fillPaint);
            canvas.drawCircle(radius, radius, radius, strokePaint);
            // Subtracting half of descent plus ascent centres the text vertically. For example,
            // ascent -30 and descent 8 give a baseline at radius + 11.
            canvas.drawText("VF", radius, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        } else if (imageUrl == null) {
            // The radius is shrunk by strokeWidth so the ring stays inside the view. The bitmap
            // branch uses the full radius instead.
            canvas.drawCircle(radius, radius, radius - strokeWidth, fillPaint);
            canvas.drawCircle(radius, radius, radius - strokeWidth, strokePaint);
            canvas.drawText(initials, radius, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        } else if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bitmapBounds, null);
            canvas.drawCircle((float) this.getHeight() / 2, (float) this.getHeight() / 2, (float) this.getHeight() / 2, strokePaint);
        }
    }

    private void getBitmap() {
        // Skip loading while the hosting activity is finishing or destroyed
        if (!isContextGone() && !TextUtils.isEmpty(imageUrl) && ImageBinder.canLoadImages(getContext())) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // Images are decoded at a quarter of the screen width; for example, a 1080 px wide
            // screen gives 270x270.
            final int size = metrics.widthPixels / 4;
            Glide.with(getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).override(size, size))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Glide calls this on the main thread. invalidate then redraws through
                            // the bitmap branch.
                            bitmap = resource;
                            invalidate();
                        }
                    });
        }
    }

    private boolean isContextGone() {
        boolean isContextGone = false;
        // A context that is not an Activity is never treated as gone. isDestroyed is checked only
        // on API 17 and later.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            isContextGone = activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        }
        return isContextGone;
    }
}
