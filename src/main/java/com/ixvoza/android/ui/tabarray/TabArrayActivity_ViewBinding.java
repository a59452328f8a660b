/*
 * Binds TabArrayActivity's view fields to their layout ids and reads the divider fade range, then
 * clears those bindings on unbind. The constructor runs the base binding first. Each lookup is
 * required, so a layout lacking one of these ids fails at bind time instead of leaving a null
 * field.
 */
package com.ixvoza.android.ui.tabarray;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.screen.ScreenViewLayout;
import com.ixvoza.android.ui.views.SkeletonView;

public class TabArrayActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only between construction and unbind; null marks the bindings as cleared.
     */
    private TabArrayActivity activity;

    public TabArrayActivity_ViewBinding(TabArrayActivity activity, View source) {
        super(activity, source);

        this.activity = activity;
        activity.mSingleSubscriber = Utils.findRequiredView(source, R.id.screen_view_container, "field 'mSingleSubscriber'");
        activity.mSkeletonView = Utils.findRequiredViewAsType(source, R.id.screen_view_skeleton, "field 'mSkeletonView'", SkeletonView.class);
        activity.mContainer = Utils.findRequiredViewAsType(source, R.id.screen_view_layout, "field 'mContainer'", ScreenViewLayout.class);
        activity.mMultipleSubscribers = Utils.findRequiredView(source, R.id.subscriber_array_multi, "field 'mMultipleSubscribers'");
        activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.subscriber_array_tablayout, "field 'mTabLayout'", TabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.subscriber_array_pager, "field 'mViewPager'", ViewPager.class);
        activity.mToolbarDivider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'mToolbarDivider'");
        activity.mTransitionView = Utils.findRequiredView(source, R.id.dashboard_transition_view, "field 'mTransitionView'");
        // Read in pixels, matching the scrollY values it divides in handleScrollChanged.
        activity.mScrollviewDividerAlphaRange = source.getContext().getResources().getDimensionPixelSize(R.dimen.scrollview_divideralpha_distance);
    }

    @Override
    public void unbind() {
        TabArrayActivity target = this.activity;
        // A second unbind throws instead of clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;
        target.mSingleSubscriber = null;
        target.mSkeletonView = null;
        target.mContainer = null;
        target.mMultipleSubscribers = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mToolbarDivider = null;
        target.mTransitionView = null;

        // This class's fields are cleared before the base class clears its own bindings.
        super.unbind();
    }
}
