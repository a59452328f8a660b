/*
 * Draws an animated wave filling the view, with the donated megabytes, an "MB" label and a
 * "GEDONEERD" label on top. Construction sets up paints and starts two endless animators that
 * drive setWaveShiftRatio and setAmplitudeRatio through ObjectAnimator property names; each change
 * invalidates the view. onSizeChanged builds two bitmap shaders holding one period of a sine wave,
 * and onDraw moves and scales both with one shared matrix, so phase, height and level change
 * without rebuilding bitmaps. Callers update the number with setBytesDownloaded and finish with
 * stopWaves, which pulses the text size and then calls the AnimationFinishedListener.
 */
package com.ixvoza.android.ui.donation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.messaging.TypefaceCache;
import com.ixvoza.android.util.ColorUtils;

public class WaveView extends View {
    /**
     * Fill colour of the back bitmap, which the label text samples.
     */
    private static final int accentColor = ColorUtils.parseColor("#FFE02202");
    private int mbY;
    private int valueX;
    /**
     * Level of the wave's centre line as a fraction of height, measured from the bottom; onDraw
     * shifts the shader by (0.5 - ratio) * height.
     */
    private float waterLevelRatio = 0.5f;
    private float waveCenterY;
    private int gapPx;
    private Paint wavePaint;
    /**
     * Wave height as a fraction of view height; the shader bitmap is drawn at 0.02, so onDraw
     * scales by amplitudeRatio / 0.02.
     */
    private float amplitudeRatio = 0.02f;
    /**
     * Horizontal phase in view widths; going from 0 to 1 moves the wave one full period.
     */
    private float waveShiftRatio = 0f;
    private float waveLengthRatio = 1;
    private ObjectAnimator waveShiftAnimator;
    private ObjectAnimator amplitudeAnimator;
    private int valueY;
    private Paint valuePaint;
    private String bytesText;
    private int textSizeMin;
    private int textSizeMax;
    private BitmapShader frontWaveShader;
    private BitmapShader backWaveShader;
    private Paint doneLabelPaint;
    private int doneX;
    private int doneY;
    private Paint mbLabelPaint;
    private Matrix shaderMatrix;
    private Paint valueOverlayPaint;
    private Paint doneOverlayPaint;
    private Paint mbOverlayPaint;
    private int doneOffsetPx;
    private int mbX;
    private AnimationFinishedListener animationFinishedListener;
    /**
     * Set on detach when the wave animators were running, so attach can restart them.
     */
    private boolean resumeWavesOnAttach;

    public WaveView(final Context context) {
        super(context);
        initPaints();
    }

    public WaveView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WaveView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void setAnimationFinishedListener(AnimationFinishedListener listener) {
        animationFinishedListener = listener;
    }

    /**
     * Pixel sizes come from dp so text and offsets scale with density; value and MB text start at
     * textSizeMin and grow toward textSizeMax during the finishing pulse.
     */
    private void initPaints() {
        int textSize = DimensionUtils.dpToPx(getContext(), 20);
        textSizeMin = DimensionUtils.dpToPx(getContext(), 80);
        textSizeMax = DimensionUtils.dpToPx(getContext(), 90);
        gapPx = DimensionUtils.dpToPx(getContext(), 4);
        doneOffsetPx = DimensionUtils.dpToPx(getContext(), 24);
        shaderMatrix = new Matrix();
        wavePaint = new Paint();
        bytesText = "0";
        wavePaint.setAntiAlias(true);

        Typeface light = TypefaceCache.getInstance().getTypeface(0);
        Typeface bold = TypefaceCache.getInstance().getTypeface(1);

        // Each label has a shaded paint and a white overlay paint with the same typeface and size;
        // onDraw draws the overlay first and the shaded one after the wave.
        valuePaint = new Paint();
        valuePaint.setTypeface(bold);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(textSizeMin);

        valueOverlayPaint = new Paint();
        valueOverlayPaint.setTypeface(bold);
        valueOverlayPaint.setAntiAlias(true);
        valueOverlayPaint.setTextSize(textSizeMin);
        valueOverlayPaint.setColor(Color.WHITE);

        mbLabelPaint = new Paint();
        mbLabelPaint.setTypeface(light);
        mbLabelPaint.setAntiAlias(true);
        mbLabelPaint.setTextSize(textSizeMin);

        mbOverlayPaint = new Paint();
        mbOverlayPaint.setTypeface(light);
        mbOverlayPaint.setAntiAlias(true);
        mbOverlayPaint.setTextSize(textSizeMin);
        mbOverlayPaint.setColor(Color.WHITE);

        doneLabelPaint = new Paint();
        doneLabelPaint.setTypeface(bold);
        doneLabelPaint.setAntiAlias(true);
        doneLabelPaint.setTextSize(textSize);

        doneOverlayPaint = new Paint();
        doneOverlayPaint.setTypeface(bold);
        doneOverlayPaint.setAntiAlias(true);
        doneOverlayPaint.setTextSize(textSize);
        doneOverlayPaint.setColor(Color.WHITE);

        // Animations start from the constructor, before the view has a size; onDraw draws nothing
        // until onSizeChanged builds the shaders.
        startAnimations();
    }

    public void startAnimations() {
        // Skipped in the layout editor, which leaves the animators null so stopWaves returns
        // early.
        if (isInEditMode()) {
            return;
        }

        setWaterLevelRatio(.1f);

        // Property names resolve to setWaveShiftRatio and setAmplitudeRatio by reflection, so
        // renaming either setter stops that animation.
        waveShiftAnimator = ObjectAnimator.ofFloat(this, "waveShiftRatio", 0f, 1f);
        waveShiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // One wavelength slides past every 2000 ms, looping forever at constant speed.
        waveShiftAnimator.setDuration(2000);
        waveShiftAnimator.setInterpolator(new LinearInterpolator());
        waveShiftAnimator.start();

        // Amplitude swings from 0.01 to 0.035 and back, 5000 ms each way.
        amplitudeAnimator = ObjectAnimator.ofFloat(this, "amplitudeRatio", 0.01f, 0.035f);
        amplitudeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnimator.setDuration(5000);
        amplitudeAnimator.setInterpolator(new LinearInterpolator());
        amplitudeAnimator.start();
    }

    public void stopWaves(final boolean smooth) {
        // Both animators are null only in edit mode.
        if (waveShiftAnimator == null || amplitudeAnimator == null) {
            return;
        }
        animateTextSize();
        // A non-smooth stop only pulses the text while the waves keep running; a smooth stop halts
        // the shift and flattens the amplitude to 0.0001 within 300 ms.
        if (smooth) {
            amplitudeAnimator.cancel();
            waveShiftAnimator.cancel();

            amplitudeAnimator = ObjectAnimator.ofFloat(this, "amplitudeRatio", amplitudeRatio, .0001f);
            amplitudeAnimator.setDuration(300);
            amplitudeAnimator.setInterpolator(new LinearInterpolator());
            amplitudeAnimator.start();
        }
    }

    private void animateTextSize() {
        // Grows value and MB text from 80 dp to 90 dp and back through setTextSize: 300 ms up, 300
        // ms down thanks to the single reverse repeat.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "textSize", textSizeMin, textSizeMax);
        animator.setDuration(300);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                // The listener fires 2000 ms after the pulse ends; it is called without a null
                // check, so setAnimationFinishedListener must come before stopWaves.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationFinishedListener.onAnimationFinished();
                    }
                }, 2000);
            }
        });
        animator.start();
    }

    public void setWaveShiftRatio(final float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(final float waterLevelRatio) {
        // No invalidate here; the new level shows on the next frame that the running animators
        // request.
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
        }
    }

    public void setBytesDownloaded(long bytesDownloaded) {
        // Bytes become whole megabytes rounded up: 1,572,864 bytes is 1.5 MB and shows "2", and 0
        // shows "0". No invalidate here either.
        bytesText = String.valueOf((int) Math.ceil((float) bytesDownloaded / 1024f / 1024f));
        updateTextBounds(false);
    }

    private void updateTextBounds(final boolean textSizeChanged) {
        Rect bounds = new Rect();
        Rect boundsO = new Rect();
        Rect boundsDone = new Rect();
        Rect boundsMb = new Rect();

        // The width of "8" serves as a digit width for centring single- and multi-digit values.
        valuePaint.getTextBounds(bytesText, 0, bytesText.length(), bounds);
        valuePaint.getTextBounds("8", 0, 1, boundsO);
        doneLabelPaint.getTextBounds("GEDONEERD", 0, "GEDONEERD".length(), boundsDone);
        mbLabelPaint.getTextBounds("MB", 0, "MB".length(), boundsMb);

        // The number is right-aligned a gap left of centre and "MB" starts a gap right of it;
        // unless the text has two characters, both shift left by half a digit. Example: width
        // 1000, number width 60, gap 8, digit width 50 and one digit give offset 25, valueX 407
        // and mbX 483.
        int offsetMono = bytesText.length() == 2 ? 0 : boundsO.width() / 2;
        // During the size pulse only x positions move, so the baselines stay fixed while the text
        // grows.
        if (textSizeChanged) {
            valueX = getWidth() / 2 - (bounds.width()) - gapPx - offsetMono;
            doneX = (getWidth() - boundsDone.width()) / 2;
            mbX = getWidth() / 2 + gapPx - offsetMono;
        } else {
            valueX = getWidth() / 2 - bounds.width() - gapPx - offsetMono;
            // Baselines sit above the centre by the text's own height; the done label's baseline
            // is 24 dp above centre.
            valueY = getHeight() / 2 - (int) (bounds.height());
            doneX = (getWidth() - boundsDone.width()) / 2;
            doneY = getHeight() / 2 - doneOffsetPx;
            mbX = getWidth() / 2 + gapPx - offsetMono;
            mbY = getHeight() / 2 - (int) (boundsMb.height());
        }
    }

    @Keep
    public void setTextSize(final int textSize) {
        valueOverlayPaint.setTextSize(textSize);
        valuePaint.setTextSize(textSize);
        mbLabelPaint.setTextSize(textSize);
        mbOverlayPaint.setTextSize(textSize);
        updateTextBounds(true);
        invalidate();
    }

    public void setAmplitudeRatio(final float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public void setWaveLengthRatio(final float waveLengthRatio) {
        // No invalidate; takes effect on the next redraw.
        this.waveLengthRatio = waveLengthRatio;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeWavesOnAttach) {
            resumeWavesOnAttach = false;
            // start() restarts the animators from their initial values rather than where they were
            // cancelled.
            waveShiftAnimator.start();
            amplitudeAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // After a smooth stop the shift animator is already cancelled, so nothing resumes on
        // reattach.
        resumeWavesOnAttach = waveShiftAnimator != null && waveShiftAnimator.isRunning();
        if (waveShiftAnimator != null) {
            waveShiftAnimator.cancel();
        }
        if (amplitudeAnimator != null) {
            amplitudeAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(final int newW, final int newH, int oldw, int oldh) {
        super.onSizeChanged(newW, newH, oldw, oldh);
        // Shaders depend on the view size, so they are rebuilt on every size change.
        updateTextBounds(false);
        buildShaders();
    }

    private void buildShaders() {
        // One full sine period spans the view width, so horizontally repeated tiles join without a
        // seam.
        double defaultAngularFrequency = 2.0f * Math.PI / getWidth();
        // Base amplitude 0.02 * height matches the 0.02 divisor used in onDraw.
        float defaultAmplitude = getHeight() * 0.02f;
        waveCenterY = getHeight() * 0.5f;

        float defaultWaveLength = getWidth();

        // generate wave shader
        Bitmap frontBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap backBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The back bitmap is marked opaque, unlike the front one.
        backBitmap.setHasAlpha(false);
        Canvas waveCanvas = new Canvas(frontBitmap);
        Canvas ovCanvas = new Canvas(backBitmap);

        Paint waveStroke = new Paint();
        waveStroke.setStrokeWidth(2f);
        waveStroke.setAntiAlias(true);
        waveStroke.setColor(0xFFFFFFFF);

        Paint bgBluePaint = new Paint();
        bgBluePaint.setAntiAlias(true);
        bgBluePaint.setColor(accentColor);

        final int wave2Length = getWidth() + 1;
        float wave1[] = new float[wave2Length];
        for (int i = 0; i < wave2Length; i++) {
            // Curve y for each column, centred on half the height.
            wave1[i] = (float) (waveCenterY + defaultAmplitude * Math.sin(defaultAngularFrequency * i));
        }

        // Quarter-wavelength phase offset: for width 400 each column reads the sample 100 further
        // on, modulo width + 1.
        int wave2shift = (int) (defaultWaveLength / 4);
        for (int i = 0; i < wave2Length; i++) {
            // Each column is filled from the curve up to the top edge: white in the front bitmap,
            // accent colour in the back one.
            waveCanvas.drawLine(i, wave1[(i + wave2shift) % wave2Length], i, 0, waveStroke);
            ovCanvas.drawLine(i, wave1[(i + wave2shift) % wave2Length], i, 0, bgBluePaint);
        }
        // REPEAT tiles horizontally so shifting by a whole width loops; CLAMP extends the top and
        // bottom rows vertically when the shader is moved.
        frontWaveShader = new BitmapShader(frontBitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.CLAMP);
        backWaveShader = new BitmapShader(backBitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.CLAMP);
        wavePaint.setShader(frontWaveShader);

        // Label text samples the back bitmap, so its colour follows the wave shape.
        valuePaint.setShader(backWaveShader);
        doneLabelPaint.setShader(backWaveShader);
        mbLabelPaint.setShader(backWaveShader);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // modify paint shader by shader matrix
        if (frontWaveShader != null) {
            // reassign the shaders if the wave paint lost its shader
            if (wavePaint.getShader() == null) {
                wavePaint.setShader(frontWaveShader);
                valuePaint.setShader(backWaveShader);
            }

            // Scaling about (0, waveCenterY) keeps the centre line fixed: amplitudeRatio 0.035
            // gives a y scale of 1.75, that is an amplitude of 0.035 * height.
            shaderMatrix.setScale(waveLengthRatio / 1.0f,
                    amplitudeRatio / 0.02f,
                    0,
                    waveCenterY);
            // The x shift of waveShiftRatio * width scrolls the phase; the y shift of (0.5 -
            // waterLevelRatio) * height moves the centre line, e.g. 0.1 moves it from 0.5h to
            // 0.9h.
            shaderMatrix.postTranslate(waveShiftRatio * getWidth(),
                    (0.5f - waterLevelRatio) * getHeight());

            // Both shaders share the matrix so the text shading lines up with the drawn wave.
            frontWaveShader.setLocalMatrix(shaderMatrix);
            backWaveShader.setLocalMatrix(shaderMatrix);

            // Order matters: white overlay text first, then the full-view wave rectangle over it,
            // then the shaded text on top.
            canvas.drawText(bytesText, valueX, valueY, valueOverlayPaint);
            canvas.drawText("GEDONEERD", doneX, doneY, doneOverlayPaint);
            canvas.drawText("MB", mbX, mbY, mbOverlayPaint);

            canvas.drawRect(0, 0, getWidth(), getHeight(), wavePaint);

            canvas.drawText(bytesText, valueX, valueY, valuePaint);
            canvas.drawText("GEDONEERD", doneX, doneY, doneLabelPaint);
            canvas.drawText("MB", mbX, mbY, mbLabelPaint);
        } else {
            // Before the first size change there are no shaders and nothing is drawn.
            wavePaint.setShader(null);
        }
    }

    /**
     * Called once the finishing text pulse has ended and a further 2000 ms have passed.
     */
    interface AnimationFinishedListener {
        void onAnimationFinished();
    }

}
