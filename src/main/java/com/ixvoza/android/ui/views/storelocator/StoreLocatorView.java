/*
 * Hosts a store-locator map above a dimming view, fading the dim view in and sliding the map in
 * once inflated. Both dismiss and back requests from the map run fadeOut, which needs show to have
 * run first because it reads the container and overlay stored there. Dismissal may detach the
 * overlay, fades the dim view out while the map slides out, then removes this view and re-enables
 * the container's physics and touch.
 */
package com.ixvoza.android.ui.views.storelocator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.dashboard.DashboardScreen;
import com.ixvoza.android.ui.views.dismissible.DismissibleView;

public class StoreLocatorView extends CoordinatorLayout {

    private View dimView;
    private StoreLocatorMapView mapView;
    private DashboardScreen container;
    private DismissibleView overlay;

    public StoreLocatorView(Context context) {
        super(context);
    }

    public StoreLocatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreLocatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dimView = findViewById(R.id.store_locator_dimview);
        // Result is not used
        dimView.isClickable();
        mapView = (StoreLocatorMapView) findViewById(R.id.store_locator_mapview);

        // Map back requests close the view the same way dismiss does, and snackbars built by the
        // map are shown unchanged.
        mapView.setStoreLocatorListener(new StoreLocatorMapView.StoreLocatorListener() {
            @Override
            public void onBackRequested() {
                fadeOut();
            }

            @Override
            public void showSnackbar(Snackbar snackbar) {
                snackbar.show();
            }
        });

        // The entrance starts as soon as the children are found, before show supplies a container.
        fadeIn();
    }

    /**
     * Stores the container and overlay for fadeOut, then hands the container to the map.
     */
    public void show(DashboardScreen container, DismissibleView overlay) {
        this.container = container;
        this.overlay = overlay;
        mapView.init(container);
    }

    public void dismiss() {
        fadeOut();
    }

    private void fadeIn() {
        dimView.animate().alpha(1f).setDuration(500L);
        mapView.slideIn();
    }

    private void fadeOut() {
        // The overlay is detached when it asks to be, before the fade even starts.
        if (overlay.getRemoveWhenDismissed()) {
            container.unregisterView(overlay);
            container.removeView(overlay);
        }
        dimView.animate().alpha(0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                mapView.slideOut();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal is posted to run after this animation callback returns rather than
                // inside it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(StoreLocatorView.this);
                        container.setAllPhysicsAndTouchEnabled(true);
                    }
                });
            }
        });
    }

}
