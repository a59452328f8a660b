/*
 * Looks up the activity's three bound views by resource id on construction and clears them on
 * unbind, on top of the base activity bindings.
 */
package com.ixvoza.android.ui.screen;

import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.SkeletonView;

public class ScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ScreenActivity target;

    public ScreenActivity_ViewBinding(ScreenActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup is required, so a layout missing one of these ids fails here and not later
        // at first use.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.screen_view_layout, "field 'mContainer'", ScreenViewLayout.class);
        target.mSkeletonView = Utils.findRequiredViewAsType(source, R.id.screen_view_skeleton, "field 'mSkeletonView'", SkeletonView.class);
        target.mTransitionView = Utils.findRequiredView(source, R.id.dashboard_transition_view, "field 'mTransitionView'");
    }

    @Override
    public void unbind() {
        ScreenActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mContainer = null;
        target.mSkeletonView = null;
        target.mTransitionView = null;
        super.unbind();
    }
}
