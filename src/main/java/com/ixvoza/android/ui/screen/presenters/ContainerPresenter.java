package com.ixvoza.android.ui.screen.presenters;

import android.animation.Animator;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.messaging.ViewAnimator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.UsageItem;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.ErrorDetails;
import com.ixvoza.android.pojo.screen.ScreenView;

/**
 * Screen View Template
 *
 * @param <T> the content model for the screen view
 */
@UiThread
public abstract class ContainerPresenter<T extends ScreenView> {

    /**
     * Assigned in bindViews after createView returns. Until render has run, item is null, so
     * getContainerId throws and getView returns null.
     */
    T item;
    View rootView;
    ViewGroup container;

    VFGradient gradient;

    AnalyticsTracker actionHandler;

    private boolean animated;
    /**
     * Start scale for the bounce-in animation; subclasses may change it before fading in.
     */
    protected float scaleFactor = 1.04f;

    /**
     * Order matters: createView builds the view, then bindViews stores it with the model. Fields a
     * subclass sets in createView are reassigned here with the same values.
     */
    public void render(ViewGroup parent, LayoutInflater inflater, T item, VFGradient gradient,
            AnalyticsTracker actionHandler) {

        View view = createView(parent, inflater, item, gradient, actionHandler);
        bindViews(view, item, parent, gradient, actionHandler);
    }

    /**
     * Create the root view from the given content, by inflating the corresponding layout.
     * <br>
     * If the content has a destination, this method must also call {@code DestinationNavigator#bindClick(View,
     * Destination, VFGradient, Context, AnalyticsTracker)} on the provided view.
     *
     * @param parent The parent viewgroup
     * @param inflater LayoutInflater to inflate the view layout
     * @param item The content model for the view
     * @param gradient The gradient for destination click ripples
     * @param actionHandler AnalyticsTracker to track destination clicks
     * @return The root view for this content
     */
    abstract View createView(ViewGroup parent, LayoutInflater inflater, T item, VFGradient gradient,
            AnalyticsTracker actionHandler);

    void bindViews(View view, T item, ViewGroup parent, VFGradient gradient,
            AnalyticsTracker actionHandler) {
        rootView = view;
        this.item = item;
        container = parent;
        this.gradient = gradient;
        this.actionHandler = actionHandler;
    }

    public void onBind(T item) { }

    public void onUsage(UsageItem usage) { }

    public void onError(ErrorDetails errorDetails) { }

    /**
     * Shows the view at once, or animates it in after delay. Subclasses return 0 when nothing
     * animates, otherwise the value fadeIn returns.
     */
    public abstract int applyAlpha(boolean isVisible, int delay);

    public boolean isAnimated() {
        return animated;
    }

    int fadeIn(int delay, View view) {
        return fadeInWithListener(delay, view, null);
    }

    /**
     * The animation starts on every API level, but animated becomes true only on Lollipop and
     * above. Nothing resets it once set.
     */
    int fadeInWithListener(int delay, View view, @Nullable Animator.AnimatorListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animated = true;
        }
        return ViewAnimator.animateBounceIn(view, scaleFactor, delay, listener);
    }

    public View getView() {
        return rootView;
    }

    public String getContainerId() {
        return item.containerId;
    }
}
