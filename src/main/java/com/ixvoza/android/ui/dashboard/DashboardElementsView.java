/*
 * Lays out four to six dashboard tiles in a square frame and reveals them once they are ready.
 * setElements picks a layout by element count. With animation on Lollipop and later, it inflates a
 * centered variant and prepares a Scene from the final layout, whose enter action sizes, binds and
 * fills the tiles. Otherwise it does all of that at once. waitForPreDraw then, on the first frame,
 * either runs the transition into that Scene or reveals the tiles directly; elementViews must be
 * filled before showElements runs.
 */
package com.ixvoza.android.ui.dashboard;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.DashboardElement;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.ui.animation.ChangeBoundsTransition;
import com.ixvoza.android.ui.animation.TransitionEndListener;
import com.ixvoza.android.ui.views.SquareFrameLayout;
import com.ixvoza.android.util.AnimationSettings;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DashboardElementsView extends SquareFrameLayout {

    /**
     * Indexed by element count minus four, so index 0 holds the four-tile layout; centeredLayouts
     * follows the same order.
     */
    private static final int[] layouts = new int[]{
            R.layout.dashboard_elements_4,
            R.layout.dashboard_elements_5,
            R.layout.dashboard_elements_6,
    };

    private static final int[] centeredLayouts = new int[]{
            R.layout.dashboard_elements_4_centered,
            R.layout.dashboard_elements_5_centered,
            R.layout.dashboard_elements_6_centered,
    };
    /**
     * Set only on the animated path; whether it is set later decides between transitioning and
     * showing the tiles at once.
     */
    private Scene scene;

    @BindView(R.id.dashboard_element_position0)
    DashboardElementView position0;
    @BindView(R.id.dashboard_element_position1)
    DashboardElementView position1;
    @BindView(R.id.dashboard_element_position2)
    DashboardElementView position2;
    @BindView(R.id.dashboard_element_position3)
    DashboardElementView position3;

    /**
     * Present only in layouts with enough tiles, so these may be null.
     */
    @Nullable
    @BindView(R.id.dashboard_element_position4)
    DashboardElementView position4;

    @Nullable
    @BindView(R.id.dashboard_element_position5)
    DashboardElementView position5;

    private List<DashboardElementView> elementViews;

    public DashboardElementsView(Context context) {
        super(context);
    }

    public DashboardElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardElementsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setElements(final List<DashboardElement> elements, final DashboardActivity activity, final VFGradient gradient, final AnalyticsTracker track) {
        // inflate according to number of elements (minus 4)
        if (elements.size() < 4 || elements.size() > 6) {
            // Counts outside four to six get a placeholder layout and no tiles; returning here
            // also skips waitForPreDraw, so elementViews stays unset.
            inflate(getContext(), R.layout.dashboard_elements_invalid, this);
            Timber.w("Got %d elements", elements.size());
            return;
        } else {
            // For example, five elements give index 1 and the five-tile layouts.
            int index = elements.size() - 4;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AnimationSettings.isAnimationEnabled(getContext())) {
                inflate(getContext(), centeredLayouts[index], this);

                // The scene root is this view, so entering the scene later replaces the centered
                // children with the final layout.
                scene = Scene.getSceneForLayout(this, layouts[index], getContext());
            } else {
                inflate(getContext(), layouts[index], this);
                applySizes(this, elements);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && AnimationSettings.isAnimationEnabled(getContext())
                && scene != null) {
            // Sizing and binding wait for the enter action because the final tiles exist only once
            // the scene replaces the centered layout.
            scene.setEnterAction(new Runnable() {
                @Override
                public void run() {
                    applySizes(scene.getSceneRoot(), elements);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ButterKnife.bind(scene.getSceneRoot());
                    }

                    collectElementViews();
                    bindElements(elements, gradient, activity, track);
                }
            });
        } else {
            // Binding follows inflation so the position fields point at the tiles just inflated.
            ButterKnife.bind(this);

            collectElementViews();
            bindElements(elements, gradient, activity, track);
        }

        waitForPreDraw();
    }

    private void applySizes(ViewGroup rootView, List<DashboardElement> elements) {
        int[] positions = new int[]{
                R.id.dashboard_element_position0,
                R.id.dashboard_element_position1,
                R.id.dashboard_element_position2,
                R.id.dashboard_element_position3,
                R.id.dashboard_element_position4,
                R.id.dashboard_element_position5
        };

        // Elements are matched to position ids by list order, not by their position field; an
        // element without a size keeps the layout's dimensions.
        for (int j = 0; j < elements.size(); j++) {
            DashboardElement element = elements.get(j);
            if (element.size != null) {
                DashboardElementView view = (DashboardElementView) rootView.findViewById(positions[j]);
                view.small = element.size == DashboardElement.DashboardElementSize.Small;
                int sizePx = getResources().getDimensionPixelSize(element.size.mSizeResId);
                // Width and height get the same pixel size, which keeps the tile square for its
                // circle drawing.
                view.getLayoutParams().height = sizePx;
                view.getLayoutParams().width = sizePx;
            }
        }
    }

    private void waitForPreDraw() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so this work runs only for the first frame.
                getViewTreeObserver().removeOnPreDrawListener(this);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AnimationSettings.isAnimationEnabled(getContext()) &&
                        scene != null) {
                    ChangeBoundsTransition changeBounds = new ChangeBoundsTransition();
                    changeBounds.addListener(new TransitionEndListener() {
                        @Override
                        public void onTransitionEnd(Transition transition) {
                            showElements();
                        }
                    });
                    // Entering the scene runs the enter action, which fills elementViews before
                    // the transition end reveals the tiles.
                    TransitionManager.go(scene, changeBounds);
                } else {
                    showElements();
                }
                // Returning true lets this frame draw.
                return true;
            }
        });
    }

    private void showElements() {
        for (DashboardElementView elementView : elementViews) {
            elementView.setAlpha(1f);
        }
    }

    /**
     * The first four tiles are required, and the fifth and sixth are added only when the layout
     * has them, so the list size equals the tile count.
     */
    private void collectElementViews() {
        elementViews = new ArrayList<>();
        elementViews.add(position0);
        elementViews.add(position1);
        elementViews.add(position2);
        elementViews.add(position3);

        if (position4 != null) {
            elementViews.add(position4);
        }

        if (position5 != null) {
            elementViews.add(position5);
        }

    }

    private void bindElements(final List<DashboardElement> elements, VFGradient gradient, final DashboardActivity activity, final AnalyticsTracker track) {
        for (DashboardElement element : elements) {
            applyGradient(element, gradient);
            // An element's position must be below the number of tiles; for example, position 4
            // among four elements throws.
            if (elementViews.size() > element.position) {
                elementViews.get(element.position).setData(element, activity, track);
            } else {
                throw new UnsupportedOperationException("Element with position " + element.position + " is not supported when there are " + elements.size() + " elements");
            }
        }
    }

    private void applyGradient(DashboardElement element, VFGradient colors) {
        // Fills in the shared gradient only where the destination has no colours of its own; this
        // changes the element that was passed in.
        if (element.destination != null &&
                element.destination.colors == null) {
            element.destination.colors = colors;
        }
    }
}
