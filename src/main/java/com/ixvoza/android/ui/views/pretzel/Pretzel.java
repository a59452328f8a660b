package com.ixvoza.android.ui.views.pretzel;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.UsecaseDestination;
import com.ixvoza.android.pojo.VFDestination;

/**
 * Customised toast with an icon that can open a destination when clicked.
 */
public final class Pretzel {

    /**
     * Callback class for {@link Pretzel} instances.
     */
    public abstract static class Callback {

        /**
         * Called when a {@link Pretzel} has been shown to the user.
         *
         * @param pretzel The {@link Pretzel} that is now visible
         */
        public void onShown(Pretzel pretzel) {
        }

        /**
         * Called when a {@link Pretzel} has been dismissed.
         *
         * @param pretzel The {@link Pretzel} that has been dismissed.
         * @param event   The event that caused the Pretzel to be dismissed.
         */
        public void onDismissed(Pretzel pretzel, int event) {
        }

    }
    private static final Interpolator showInterpolator = new OvershootInterpolator();
    private static final Interpolator hideInterpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    /**
     * Static main-looper handler: attaching and hiding always run on the main thread, whatever
     * thread the manager calls from. message.obj carries the Pretzel.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_SHOW:
                    ((Pretzel) message.obj).attachView();
                    return true;
                case MSG_HIDE:
                    ((Pretzel) message.obj).hide(message.arg1);
                    return true;
            }

            return false;
        }
    });
    private final ViewGroup container;
    private final Context context;
    private final PretzelLayout layout;
    private final AccessibilityManager accessibilityManager;
    AnalyticsTracker tracker;
    private int duration;
    private Callback callback;
    private VFDestination destination;

    /**
     * The tracker is injected before anything else, so setIconResource can use it right after
     * make.
     */
    private Pretzel(ViewGroup container) {
        AppComponentHolder.getComponent().inject(this);
        this.container = container;
        this.context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        this.layout = (PretzelLayout) inflater.inflate(R.layout.pretzel, this.container, false);
        this.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLayoutClicked();
            }
        });
        accessibilityManager = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
    }


    /**
     * Make a Pretzel view to display a message
     * <p>
     * <p>Pretzel will automatically pick up a parent view from the {@code view}. If no parent view can
     * be found the Pretzel has no container.
     *
     * @param view     The view to find a parent from.
     * @param text     The text to show.  Can be formatted text.
     * @param duration How long to display the message in milliseconds; -2 keeps it until it is
     *                 dismissed and other non-positive values use the default timeout.
     */
    public static Pretzel make(View view, CharSequence text,
                               int duration) {
        ViewGroup parent = findSuitableParent(view);
        Pretzel pretzel = new Pretzel(parent);
        pretzel.setMessage(text);
        pretzel.setDuration(duration);
        return pretzel;
    }

    public static Pretzel make(View view, CharSequence text,
                               int duration, VFDestination colorWithAction) {
        ViewGroup parent = findSuitableParent(view);
        Pretzel pretzel = new Pretzel(parent);
        pretzel.setMessage(text);
        pretzel.setDuration(duration);
        pretzel.setDestination(colorWithAction);
        return pretzel;
    }

    /**
     * Walks up from view. A CoordinatorLayout is returned at once, then the content FrameLayout.
     * Otherwise it returns the last FrameLayout met, the one nearest the root, or null.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    return (ViewGroup) view;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
        return fallback;
    }

    public Pretzel setIconResource(int resId) {
        // The warning icon reports the current message text as an error, so setMessage must come
        // before setIconResource.
        if (resId == R.drawable.icon_toast_warning) {
            String err = layout.getMessageView().getText().toString();
            tracker.trackError(err);
        }
        layout.getIconView().setImageResource(resId);
        return this;
    }

    public Pretzel setMessage(CharSequence message) {
        final TextView tv = layout.getMessageView();
        tv.setText(message);
        return this;
    }

    /**
     * Set how long to show the pretzel for.
     *
     * @param duration How long to display the message in milliseconds; -2 keeps it until it is
     *                 dismissed and other non-positive values use the default timeout.
     */
    public Pretzel setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public Pretzel setDestination(VFDestination destination) {
        this.destination = destination;
        return this;
    }

    /**
     * Show the pretzel.
     */
    public void show() {
        // The manager may queue this; the view is attached only when the manager calls back show.
        PretzelManager.getInstance().show(duration, managerCallback);
    }

    /**
     * This object is the Pretzel's identity inside the manager, which holds it only weakly.
     */
    private final PretzelManager.ManagerCallback managerCallback =
            new PretzelManager.ManagerCallback() {
                @Override
                public void show() {
                    // Posted rather than run inline: the manager calls this while holding its
                    // lock, possibly off the main thread.
                    handler.sendMessage(handler.obtainMessage(MSG_SHOW, Pretzel.this));
                }

                @Override
                public void dismiss(int event) {
                    handler.sendMessage(handler.obtainMessage(MSG_HIDE, event, 0, Pretzel.this));
                }
            };

    /**
     * Dismiss before navigating. Support chat starts for result with request code 3000 only when
     * the context is an Activity, because startActivityForResult needs one.
     */
    private void onLayoutClicked() {
        dismiss();
        if (destination != null) {
            if(destination.usecase.type == UsecaseDestination.UsecaseDestinationType.supportchat &&
                    context instanceof Activity) {
                ((Activity)context).startActivityForResult(DestinationNavigator.createIntent(context, destination, destination.colors, tracker), 3000);
            } else {
                context.startActivity(DestinationNavigator.createIntent(context, destination, destination.colors, tracker));
            }

        }
    }

    /**
     * Dismiss the {@link Pretzel}.
     */
    public void dismiss() {
        // Event codes seen here: 3 for dismiss() and clicks, 0 for a swipe, 2 for a timeout, 4
        // when replaced by a newer pretzel.
        dismissWith(3);
    }

    private void dismissWith(int event) {
        PretzelManager.getInstance().dismiss(managerCallback, event);
    }

    /**
     * @return true if the {@link Pretzel} is currently being shown or is queued.
     */
    public boolean isShown() {
        return PretzelManager.getInstance().isShowingOrQueued(managerCallback);
    }

    static final int MSG_SHOW = 0;
    static final int MSG_HIDE = 1;

    /**
     * Runs from MSG_SHOW. The layout is added only when it has no parent, so a repeated show never
     * adds it twice.
     */
    void attachView() {
        // If the view isn't attached yet, add it to the container with a swipe behavior
        if (layout.getParent() == null) {
            ViewGroup.LayoutParams lp = layout.getLayoutParams();

            // Swipe-to-dismiss exists only inside a CoordinatorLayout, whose params the container
            // gives the inflated layout. Elsewhere the pretzel goes by click, timeout or the
            // manager.
            if (lp instanceof CoordinatorLayout.LayoutParams) {
                final CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) lp;

                final SwipeBehavior behavior = new SwipeBehavior();
                behavior.setStartAlphaSwipeDistance(0.1f);
                behavior.setEndAlphaSwipeDistance(0.6f);
                behavior.setSwipeDirection(2);
                behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
                    @Override
                    public void onDismiss(View view) {
                        dismissWith(0);
                    }

                    @Override
                    public void onDragStateChanged(int state) {
                        // Restart schedules the full duration again, not the time that was left
                        // before the drag.
                        switch (state) {
                            case 0:
                                // If the view has been released and is idle, restore the timeout
                                PretzelManager.getInstance().restart(managerCallback);
                                break;
                            case 1:
                            case 2:
                                // If the view is being dragged or settling, pause the timeout
                                PretzelManager.getInstance().pause(managerCallback);
                                break;
                        }
                    }
                });

                clp.setBehavior(behavior);
            }

            container.addView(layout);
        }

        layout.setOnAttachStateChangeListener(new PretzelLayout.AttachListener() {
            @Override
            public void onAttached(View view) {
            }

            @Override
            public void onDetached(View view) {
                // Acts only while the manager still tracks this pretzel, so a detach after a
                // normal dismiss does nothing. Removal is posted to run after the detach callback
                // returns.
                if (isShown()) {
                    // If the view is no longer attached to a window, skip to the dismiss logic
                    // so we can remove the view and be sure that we don't still have a message stuck
                    // in the manager
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            removeView(3);
                        }
                    });
                }
            }
        });

        if (ViewCompat.isLaidOut(layout)) {
            // If the view is already laid out, show it immediately
            if (isAccessibilityDisabled()) {
                // Motion is used only when accessibility services are off. Otherwise the pretzel
                // appears without sliding and its timeout starts at once.
                slideIn();
            } else {
                onShown();
            }
        } else {
            // Otherwise, add one of our layout change listeners and show it
            // when it's laid out
            layout.setOnLayoutChangeListener(new PretzelLayout.LayoutListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom) {
                    // Unregister first so a later layout pass does not show it a second time.
                    layout.setOnLayoutChangeListener(null);
                    if (isAccessibilityDisabled()) {
                        slideIn();
                    } else {
                        onShown();
                    }
                }
            });
        }
    }

    private void slideIn() {
        ViewCompat.setTranslationY(layout, (float) -layout.getHeight());
        // INITIAL_Y is 50 dp in pixels and TARGET_Y its negative, for example −100 px at density
        // 2.
        final int INITIAL_Y = DimensionUtils.dpToPx(layout.getContext(), 50f);
        final int TARGET_Y = 0 - INITIAL_Y;
        ViewCompat.animate(layout).translationY(TARGET_Y)
                .setInterpolator(showInterpolator)
                .setDuration(400L)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        layout.animateIn(160, 240);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        onShown();
                    }
                }).start();
    }

    private void slideOut(final int event) {
        final int TARGET_Y = 0 - layout.getHeight();
        ViewCompat.animate(layout).translationY(TARGET_Y)
                .setInterpolator(hideInterpolator)
                .setDuration(400L)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        layout.animateOut(0, 240);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        removeView(event);
                    }
                }).start();
    }

    /**
     * Runs from MSG_HIDE. It slides out only when visible and accessibility is off; otherwise it
     * is removed at once.
     */
    void hide(int event) {
        if (isAccessibilityDisabled() && layout.getVisibility() == View.VISIBLE) {
            slideOut(event);
        } else {
            // Otherwise, just remove it now
            removeView(event);
        }
    }

    private void onShown() {
        PretzelManager.getInstance().onShown(managerCallback);
        if (callback != null) {
            callback.onShown(this);
        }
    }

    /**
     * The manager is told first so the queued pretzel can show; the callback gets the same event
     * code that caused the hide.
     */
    private void removeView(int event) {
        PretzelManager.getInstance().onDismissed(managerCallback);
        if (callback != null) {
            callback.onDismissed(this, event);
        }

        final ViewParent parent = layout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(layout);
        }
    }

    /**
     * Gates all slide animations in this class.
     */
    private boolean isAccessibilityDisabled() {
        return !accessibilityManager.isEnabled();
    }

    public static class PretzelLayout extends LinearLayout {

        /**
         * Interface to catch when a layout has changed.
         */
        interface LayoutListener {
            void onLayoutChange(View v, int l, int t, int r, int b);
        }

        interface AttachListener {
            void onAttached(View v);

            void onDetached(View v);
        }

        private TextView messageView;
        private ImageView iconView;

        private LayoutListener layoutListener;
        private AttachListener attachListener;

        private int maxWidth;

        public PretzelLayout(Context context) {
            this(context, null);
        }

        public PretzelLayout(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.PretzelLayout);
            // -1 means no limit; onMeasure checks for a positive value.
            maxWidth = a.getDimensionPixelSize(R.styleable.PretzelLayout_android_maxWidth, -1);
            if (a.hasValue(R.styleable.PretzelLayout_elevation)) {
                ViewCompat.setElevation(this, (float) a.getDimensionPixelSize(
                        R.styleable.PretzelLayout_elevation, 0));
            }
            a.recycle();

            setClickable(true);

            // Now inflate our content, with this view as the parent
            LayoutInflater.from(context).inflate(R.layout.pretzel_include, this);

            ViewCompat.setAccessibilityLiveRegion(this, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            // The children were added by the inflate call in the constructor, so they are found
            // here. A PretzelLayout not built by inflation never sets these fields.
            this.messageView = (TextView) findViewById(R.id.pretzel_text);
            this.iconView = (ImageView) findViewById(R.id.pretzel_icon);
        }


        TextView getMessageView() {
            return messageView;
        }

        ImageView getIconView() {
            return iconView;
        }

        /**
         * Measures once; if wider than maxWidth, measures again at exactly maxWidth. For example,
         * maxWidth 600 px with content wanting 800 px gives a second pass at 600.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        void animateIn(int delay, int duration) {
            ViewCompat.setAlpha(messageView, 0f);
            ViewCompat.animate(messageView).alpha(1f).setDuration(duration).setStartDelay(delay).start();
            ViewCompat.setAlpha(iconView, 0f);
            ViewCompat.animate(iconView).alpha(1f).setDuration(duration).setStartDelay(delay).start();
        }

        void animateOut(int delay, int duration) {
            ViewCompat.setAlpha(messageView, 1f);
            ViewCompat.animate(messageView).alpha(0f).setDuration(duration).setStartDelay(delay).start();
            ViewCompat.setAlpha(iconView, 1f);
            ViewCompat.animate(iconView).alpha(0f).setDuration(duration).setStartDelay(delay).start();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);

            // Fires on every layout pass until the listener is set back to null.
            if (layoutListener != null) {
                layoutListener.onLayoutChange(this, l, t, r, b);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (attachListener != null) {
                attachListener.onAttached(this);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (attachListener != null) {
                attachListener.onDetached(this);
            }
        }

        void setOnLayoutChangeListener(LayoutListener listener) {
            this.layoutListener = listener;
        }

        void setOnAttachStateChangeListener(AttachListener listener) {
            this.attachListener = listener;
        }

    }


    /**
     * The pretzel is draggable only as a PretzelLayout, which the first override enforces.
     */
    final class SwipeBehavior extends SwipeDismissBehavior<PretzelLayout> {
        @Override
        public boolean canSwipeDismissView(View child) {
            return child instanceof PretzelLayout;
        }

        /**
         * A touch inside the pretzel pauses the timeout on down and restarts it on up or cancel.
         * Events are always passed on to the base behaviour.
         */
        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, PretzelLayout child,
                         MotionEvent event) {
            if (parent.isPointInChildBounds(child,
                    (int) event.getX(), (int) event.getY())) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // If the touch event is on a visible part of the Pretzel pause the timeout
                        PretzelManager.getInstance().pause(managerCallback);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // If the touch ends or cancels, resume the timeout
                        PretzelManager.getInstance().restart(managerCallback);
                        break;
                }
            }

            return super.onInterceptTouchEvent(parent, child, event);
        }
    }

}
