/*
 * Reveals an activity's content with a circular clip grown from the rectangle of the view that
 * launched it, and runs it as the window's shared-element enter transition. The launching side
 * stores the origin square and gradient in intent extras through putOriginExtras. The started
 * activity calls applyTransition, which reads the origin back, targets the given ViewGroup and
 * installs the transition with a listener. While the transition runs, every child of the group
 * except the last is hidden and window translucency is switched on. At the end the children are
 * shown again, translucency is switched off and the Callback is posted to the handler.
 */
package com.ixvoza.android.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.util.AnimationSettings;
import com.ixvoza.android.util.AnimationSettings.AnimatorSetWrapper;
import com.ixvoza.android.util.ColorUtils;

@TargetApi(21)
public final class CircularRevealTransition extends Transition {
    /**
     * Handler bound to the Looper of the thread that first loads this class. Callbacks are posted
     * through it, so onComplete runs after the transition listener has returned.
     */
    private static final Handler mainHandler = new Handler();
    private final VFGradient gradient;
    /**
     * The origin square's top-left corner and side length, as given to putOriginExtras. The enter
     * reveal is centred at originX + originSize / 2, originY + originSize / 2.
     */
    private final int originX;
    private final int originY;
    private final int originSize;

    private CircularRevealTransition(VFGradient gradient, int originX, int originY, int originSize) {
        this.gradient = gradient;
        this.originX = originX;
        this.originY = originY;
        this.originSize = originSize;
    }

    /**
     * Call this on the launching intent before starting the activity that calls applyTransition;
     * the keys must match the ones read there. The gradient is stored under the origin-color key,
     * but applyTransition takes its gradient as a parameter.
     */
    public static void putOriginExtras(Intent intent, VFGradient gradient, int x, int y, int size) {
        intent.putExtra("com.ixvoza.android.ui.transitions.origin-x", x);
        intent.putExtra("com.ixvoza.android.ui.transitions.origin-y", y);
        intent.putExtra("com.ixvoza.android.ui.transitions.origin-size", size);
        intent.putExtra("com.ixvoza.android.ui.transitions.origin-color", gradient);
    }

    public static void applyTransition(Activity activity, ViewGroup group, VFGradient gradient, Callback callback) {
        Intent intent = activity.getIntent();

        // Missing extras fall back to 0, which gives a zero-size origin, so the enter reveal then
        // starts from the group's top-left corner (0, 0).
        int size = intent.getIntExtra("com.ixvoza.android.ui.transitions.origin-size", 0);
        int x = intent.getIntExtra("com.ixvoza.android.ui.transitions.origin-x", 0);
        int y = intent.getIntExtra("com.ixvoza.android.ui.transitions.origin-y", 0);

        CircularRevealTransition transition = new CircularRevealTransition(gradient, x, y, size);

        configureTargets(group, transition);
        setupWindowTransitions(activity, group, callback, transition);
    }

    private static void configureTargets(ViewGroup group, CircularRevealTransition transition) {
        transition.addTarget(group);
        // The status and navigation bar backgrounds are excluded so the reveal does not clip the
        // system bars.
        transition.excludeTarget(android.R.id.statusBarBackground, true);
        transition.excludeTarget(android.R.id.navigationBarBackground, true);
    }

    private static void setupWindowTransitions(final Activity activity, final ViewGroup group, final Callback callback,
                                               CircularRevealTransition transition) {
        // The plain enter transition is a fade; the circular reveal applies only to the
        // shared-element transition set on the next line.
        activity.getWindow().setEnterTransition(new Fade());
        activity.getWindow().setSharedElementEnterTransition(transition);

        activity.getWindow().getSharedElementEnterTransition().addListener(new TransitionEndListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                super.onTransitionStart(transition);
                // The loop stops before the last child, so the last child stays visible while the
                // others are hidden; a group with a single child hides nothing.
                for (int i = 0; i < group.getChildCount() - 1; i++) {
                    group.getChildAt(i).setVisibility(View.INVISIBLE);
                }
                // Translucent bars are on while the reveal runs and are switched off again in
                // onTransitionEnd.
                setTranslucentFlags(activity, false);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                setTranslucentFlags(activity, true);
                for (int i = 0; i < group.getChildCount() - 1; i++) {
                    group.getChildAt(i).setVisibility(View.VISIBLE);
                }
                mainHandler.post(CallbackRunnable.of(callback));
            }

        });
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureBounds(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureBounds(transitionValues);
    }

    @Override
    public Animator createAnimator(final ViewGroup group, TransitionValues startValues, TransitionValues endValues) {
        // Both captures must hold bounds, and captureBounds stores them only for a view with
        // positive width and height.
        final View view = endValues.view;

        Rect startBounds = (Rect) startValues.values.get("com.ixvoza.android.ui.transitions.bounds");
        Rect endBounds = (Rect) endValues.values.get("com.ixvoza.android.ui.transitions.bounds");

        // The view is exiting when its width shrinks: for example, a start width of 1080 and an
        // end width of 200 give exit = true.
        boolean exit = (endBounds.width() < startBounds.width());
        if (exit) {
            // On exit the view is measured and laid out at its start bounds, so the shrinking
            // circle is clipped from the full-size view, not the end size.
            view.measure(View.MeasureSpec.makeMeasureSpec(startBounds.width(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(startBounds.height(), View.MeasureSpec.EXACTLY));
            view.layout(startBounds.left, startBounds.top, startBounds.right, startBounds.bottom);
        }

        Animator revealAnim = createRevealAnimator(group, view, startBounds, endBounds, exit);

        revealAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The gradient is painted as the background only while the clip animates and is
                // removed when it ends.
                view.setBackground(ColorUtils.createGradientDrawable(gradient));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setBackground(null);
                if (exit) {
                    // After an exit the whole target group is hidden, so it does not reappear once
                    // the clip is gone.
                    group.setVisibility(View.GONE);
                }
            }
        });

        return new AnimatorSetWrapper(revealAnim);
    }

    /**
     * Stores the view's position in its parent's coordinates under the bounds key. A view that is
     * not yet laid out (zero width or height) stores nothing.
     */
    private void captureBounds(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            transitionValues.values.put("com.ixvoza.android.ui.transitions.bounds",
                    new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }

    }

    private Animator createRevealAnimator(ViewGroup group, View view, Rect startBounds, Rect endBounds, boolean exit) {
        Animator revealAnim;
        if (exit) {
            // Exit: a circle centred on the end bounds shrinks from half the view height to half
            // the origin size over 240 ms. originSize / 2 is integer division, so a size of 81
            // gives a final radius of 40.
            revealAnim = ViewAnimationUtils.createCircularReveal(view,
                    endBounds.centerX(),
                    endBounds.centerY(),
                    view.getHeight() / 2f,
                    originSize / 2);
            revealAnim.setInterpolator(AnimationSettings.getRevealInterpolator(group.getContext()));
            revealAnim.setDuration(240L);
        } else {
            // Enter: a circle centred on the origin square grows from half the start width to the
            // view height over 480 ms. For example, originX 100, originY 300 and originSize 80
            // give a centre of (140, 340).
            revealAnim = ViewAnimationUtils.createCircularReveal(view,
                    originX + originSize / 2,
                    originY + originSize / 2,
                    startBounds.width() / 2f,
                    view.getHeight());
            revealAnim.setInterpolator(AnimationSettings.getHideInterpolator(group.getContext()));
            revealAnim.setDuration(480L);
        }
        return revealAnim;
    }

    /**
     * Devices with a permanent menu key, or with both a back and a home key, change the root
     * view's height instead of making the navigation bar translucent. All other devices toggle the
     * translucent navigation flag.
     */
    private static void setTranslucentFlags(Activity activity, boolean on) {
        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

        if (on) {
            if (hasMenuKey || (hasBackKey && hasHomeKey)) {
                // Restoring reads the height that the false branch saved in the root view's tag,
                // so a call with on = false must come first.
                setBottomBarHeight(activity, true);
            }
            // Switching on clears both translucency flags, so the bars are opaque again after the
            // transition.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (hasMenuKey || (hasBackKey && hasHomeKey)) {
                setBottomBarHeight(activity, false);
            } else {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * Either restores the root view height stored in its tag, or stores the current height
     * in the tag and stretches the root view to the display height.
     */
    private static void setBottomBarHeight(Activity activity, boolean enter) {
        // The activity must be a BaseActivity; any other activity fails this cast.
        ViewGroup.LayoutParams params = ((BaseActivity) activity).getRootView().getLayoutParams();
        if (enter) {
            // Unboxing requires that the tag holds a height stored earlier by the else branch; a
            // null tag throws here.
            int paramsHeight = (Integer) ((BaseActivity) activity).getRootView().getTag();
            params.height = paramsHeight;
        } else {
            Point p = new Point();
            // The current layout height is saved in the tag before it is replaced by the display
            // height p.y.
            activity.getWindowManager().getDefaultDisplay().getSize(p);
            ((BaseActivity) activity).getRootView().setTag(params.height);
            params.height = p.y;
        }
        ((BaseActivity) activity).getRootView().setLayoutParams(params);
    }

}
