/*
 * Shows a placeholder skeleton layout chosen by a styled attribute and pulses its container's
 * alpha while content loads. The constructor injects dependencies, reads the attribute index and
 * maps it through SkeletonType.fromIndex, then inflateSkeleton picks the container view to
 * animate. startAnimation loops an alpha rise and fall, restarting from its end listener until
 * stopAnimation sets hideRequested. At that point the view is hidden and the CompletionListener
 * fires once. stopAnimation reads animatorSet, which exists only after startAnimation has run, and
 * the dashboard type is forced to measure as a square.
 */
package com.ixvoza.android.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;

public class SkeletonView extends FrameLayout {

    /**
     * Assigned through SkeletonViewBinder.
     */
    LocalizationManager listener;
    private View skeletonContainer;
    private AnimatorSet animatorSet;
    /**
     * Read by onMeasure to decide whether to force a square size.
     */
    private SkeletonType skeletonType;
    /**
     * Checked at the end of each pulse cycle to choose between hiding the view and looping again.
     */
    private boolean hideRequested;
    private CompletionListener completionListener;

    public SkeletonView(Context context) {
        this(context, null);
    }

    public SkeletonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkeletonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SkeletonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs, defStyleAttr);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        AppComponentHolder.getComponent().inject(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Skeleton, defStyleAttr, defStyleAttr);
        // Index 0 is the single Skeleton attribute; when it is absent, -1 is returned, which
        // fromIndex maps to none.
        int index = a.getInt(0, -1);
        SkeletonType type = SkeletonType.fromIndex(index);
        a.recycle();
        inflateSkeleton(context, type);
        // Starts at the same alpha the pulse begins from, so the first cycle does not jump.
        skeletonContainer.setAlpha(0.05F);

        setAlpha(1.0f);
    }

    /**
     * Replaces the type and container; the new type affects measuring from the next layout pass.
     */
    public void setType(Context context, SkeletonType type) {
        inflateSkeleton(context, type);
    }

    private void inflateSkeleton(Context context, SkeletonType type) {

        skeletonType = type;
        // Only none has layoutRes 0; it looks for an existing container among children, such as
        // ones declared in XML, and falls back to this view itself.
        if (skeletonType.layoutRes != 0) {
            // View.inflate with a root returns that root, so v is this view and the lookup
            // searches all its children.
            final View v = inflate(context, skeletonType.layoutRes, this);
            skeletonContainer = v.findViewById(R.id.general_skeleton_container);
            if (skeletonContainer == null) {
                skeletonContainer = v;
            }
        } else {
            skeletonContainer = findViewById(R.id.general_skeleton_container);
            if (skeletonContainer == null) {
                skeletonContainer = this;
            }
        }
    }


    public void startAnimation() {
        // Reset so a stop requested during an earlier run does not end this run at its first
        // cycle.
        hideRequested = false;
        setVisibility(View.VISIBLE);
        animatorSet = new AnimatorSet();
        Animator a1 = ObjectAnimator.ofFloat(skeletonContainer, View.ALPHA, 0.05f, 0.25f);
        a1.setDuration(750);

        Animator a2 = ObjectAnimator.ofFloat(skeletonContainer, View.ALPHA, 0.25f, 0.05f);
        a2.setDuration(750);

        // a1 then a2 gives one 1500 ms cycle, taking alpha from 0.05 up to 0.25 and back down to
        // 0.05.
        animatorSet.play(a2).after(a1);


        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // animatorSet.end() in stopAnimation runs this callback with hideRequested already
                // true, so the view hides instead of looping.
                if (hideRequested) {
                    setVisibility(GONE);
                    if (completionListener != null) {
                        completionListener.onComplete();
                        // Cleared so the callback runs only once per stop.
                        completionListener = null;
                    }
                } else {
                    // Without a stop request, the whole set restarts and keeps pulsing.
                    animatorSet.start();
                }
            }
        });
        animatorSet.start();
    }

    public void stopAnimation(CompletionListener listener) {
        hideRequested = true;
        completionListener = listener;
        // If the set is not running, no end callback will come, so the view hides and notifies the
        // listener right here.
        if (animatorSet.isRunning() && animatorSet.isStarted()) {
            animatorSet.end();
        } else {
            setVisibility(GONE);
            if (completionListener != null) {
                completionListener.onComplete();
                completionListener = null;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dashboard skeleton is always measured square
        if (skeletonType == SkeletonType.dashboard) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // With no size given on either axis, it measures normally and trims to the smaller
            // side, so 300x200 becomes 200x200.
            if (widthSize == 0 && heightSize == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int circleDimension = Math.min(getMeasuredWidth(), getMeasuredHeight());
                setMeasuredDimension(circleDimension, circleDimension);
            } else {
                int circleDimension;
                // If one size is 0, the other is used, so 400 by 0 gives 400. If both are set, the
                // smaller wins, so 400 by 300 gives 300.
                if (widthSize == 0 || heightSize == 0) {
                    circleDimension = Math.max(widthSize, heightSize);
                } else {
                    circleDimension = Math.min(widthSize, heightSize);
                }
                // The EXACTLY spec on both axes makes the children lay out inside the same square.
                int newMeasureSpec = MeasureSpec.makeMeasureSpec(circleDimension, MeasureSpec.EXACTLY);
                super.onMeasure(newMeasureSpec, newMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public interface CompletionListener {
        void onComplete();
    }

    /**
     * index matches the integer value of the Skeleton attribute, one value per constant.
     */
    public enum SkeletonType {
        /**
         * -1 matches the default that initialize uses when the attribute is missing.
         */
        none(-1, 0),
        dashboard(0, R.layout.skeleton_dashboard),
        usage(1, R.layout.skeleton_usage),
        billing(2, R.layout.skeleton_billing),
        subscription(3, R.layout.skeleton_subscription),
        bundles(4, R.layout.skeleton_bundles),
        roaming(5, R.layout.skeleton_roaming),
        more(6, R.layout.skeleton_more),
        tabDetail(7, R.layout.skeleton_tab_detail),
        tabDetailWithTab(8, R.layout.skeleton_tab_detail_with_tab),
        filter(9, R.layout.skeleton_filter_detail);

        private final int layoutRes;
        private final int index;

        SkeletonType(int index, int layoutRes) {
            this.index = index;
            this.layoutRes = layoutRes;
        }

        /**
         * The scan is linear over all constants; any unmatched index yields none.
         */
        public static SkeletonType fromIndex(int index) {
            for (SkeletonType type : values()) {
                if (type.index == index) {
                    return type;
                }
            }
            return SkeletonType.none;
        }

        /**
         * valueOf needs the exact constant name, such as tabDetail, so any other text falls back
         * to none.
         */
        public static SkeletonType fromName(String name) {
            try {
                return valueOf(name);
            } catch (IllegalArgumentException exception) {
                return SkeletonType.none;
            }
        }
    }
}
