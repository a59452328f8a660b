package com.ixvoza.android.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.PasswordStrengthResult;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * View that indicates the strength of a password.
 * <p/>
 * The view is updated automatically if an {@link android.widget.EditText} is set using
 * {@link #setPasswordField(android.widget.EditText)}.
 */
public class PasswordStrengthIndicator extends View
{
    final private Paint backgroundPaint = new Paint();
    private FontTextView label;

    private Disposable subscription;
    @Inject
    VodafoneApiService apiClient;

    private ValueAnimator animator;
    /**
     * Progress is a percentage from 0 to 100. The animator updates it and onDraw reads it.
     */
    float progress = 0.0f;
    private final Paint progressPaint = new Paint();

    private final Path outlinePath = new Path();
    private final RectF bounds = new RectF();
    /**
     * This starts at -2, below every handled strength, so the first result always differs and
     * triggers a redraw.
     */
    private int score = -2;

    public PasswordStrengthIndicator(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PasswordStrengthIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public PasswordStrengthIndicator(Context context)
    {
        this(context, null);
    }

    public PasswordStrengthIndicator(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The outline is rebuilt for each new size. onDraw clips to this path, giving 8 px rounded
        // corners.
        super.onSizeChanged(w, h, oldw, oldh);
        // reset path
        outlinePath.reset();
        // update bounds
        bounds.set(0, 0, w, h);
        // add round rectangle to border to ensure to fill the outline
        outlinePath.addRoundRect(bounds, 8f, 8f, Path.Direction.CW);
        invalidate();
    }

    /**
     * Initializes the view and the required dependencies
     */
    private void init()
    {
        if (!this.isInEditMode())
        {
            AppComponentHolder.getComponent().inject(this);
        }

        int backgroundColor = ContextCompat.getColor(getContext(), R.color.password_strength_indicator_background);
        backgroundPaint.setColor(backgroundColor);
    }

    /**
     * Sets the {@link android.widget.EditText} for which this indicator shall visualize the strength
     *
     * @param passwordField the password field
     */
    public void setPasswordField(EditText passwordField)
    {
        // A null field is ignored and leaves any earlier subscription running.
        if (passwordField != null)
        {
            // The previous field's stream is disposed, so only the newest field drives the
            // indicator.
            if (subscription != null)
            {
                subscription.dispose();
            }

            // Text changes are throttled to at most one every 100 ms. They are moved to the io
            // scheduler so the API call below runs off the main thread.
            Observable<String> changeObservable = RxTextView.textChanges(passwordField).throttleLast(100L, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).map(CharSequence::toString);
            Observable<ApiResponse> responseObservable = changeObservable.switchMap(password -> apiClient.checkPasswordStrength(password));

            Observable<PasswordStrengthResult> unwrappedObservable = responseObservable.map(response -> (PasswordStrengthResult) response.object);
            // on failure, retry the check five seconds later
            Observable<PasswordStrengthResult> unhandledObservable = unwrappedObservable.observeOn(AndroidSchedulers.mainThread()).retryWhen(errors -> errors.concatMap(error -> Observable.timer(5L, TimeUnit.SECONDS)));

            // Errors are already handled by the retry above, so the error callback is left empty.
            subscription = unhandledObservable.subscribe(this::setIndicatorProgress, throwable -> { });
        }
    }

    public void setLabelField(FontTextView passwordHint)
    {
        label = passwordHint;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Disposing on detach stops the API calls once the view leaves the window.
        if (subscription != null)
        {
            subscription.dispose();
        }

        super.onDetachedFromWindow();
    }

    /**
     * A repeated strength is ignored, so the label and bar are only touched when the score
     * changes.
     */
    final void setIndicatorProgress(PasswordStrengthResult result)
    {
        if (result.strength != score)
        {
            int progressColor = 0;
            switch (result.strength)
            {
                // Strengths -1, 0 and 1 share the lowest color.
                case -1:
                case 0:
                case 1:
                    progressColor = R.color.password_strength_indicator_level1;
                    break;
                case 2:
                    progressColor = R.color.password_strength_indicator_level2;
                    break;
                case 3:
                    progressColor = R.color.password_strength_indicator_level3;
                    break;
                case 4:
                    progressColor = R.color.password_strength_indicator_level4;
                    break;
            }

            if (label != null)
            {
                label.setText(result.message);
            }

            //based on the progress the progress rectangle color gets changed and than invalidated via animation
            animateProgress(result.strength * 25.f, ContextCompat.getColor(getContext(), progressColor));
            score = result.strength;
        }
    }

    /**
     * The new color is applied immediately, while the width is animated.
     */
    private void animateProgress(float progressValue, int progressColor)
    {
        progressPaint.setColor(progressColor);

        if (animator != null)
        {
            // A running animation is cancelled. The new one starts from the current progress, so
            // the bar never jumps back.
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(progress, progressValue);
        animator.addUpdateListener(animation ->
        {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    protected void onDraw(Canvas canvas)
    {
        // The clip has to come before both drawRect calls, so the square fill stays inside the
        // rounded outline.
        final Canvas canvasWrapper = canvas;
        // clip background of indicator to match the background of the parent
        canvasWrapper.clipPath(outlinePath);
        // draw the background. Only visible if the view has no background.
        canvasWrapper.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        // draw the progress of the bar
        canvasWrapper.drawRect(0, 0, getWidth() * (progress / 100.f), getHeight(), progressPaint);
        // let super class draw anything else if required
        super.onDraw(canvasWrapper);
    }

    /**
     * Returns the password strength score that is currently visualized
     *
     * @return the score
     */
    public int getScore()
    {
        return score;
    }
}
