/*
 * Looks up the tab bar, pager, skeleton and error panel of the tabbed detail screen by id once the
 * base class has bound its views, and stores them in the activity's fields; unbind clears those
 * fields before the base unbinds.
 */
package com.ixvoza.android.ui.detailview.tabdetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import com.ixvoza.android.ui.detailview.DetailViewLayout;
import com.ixvoza.android.ui.views.SkeletonView;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

/**
 * Binds the views of TabDetailViewActivity on top of the base bindings, as the other hand-kept bindings do.
 */
public class TabDetailViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TabDetailViewActivity target;

    @UiThread
    public TabDetailViewActivity_ViewBinding(TabDetailViewActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has another class,
        // and the quoted text names the field in that error.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabdetail_tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tabdetail_pager, "field 'mViewPager'", ViewPager.class);
        target.mSkeletonView = Utils.findRequiredViewAsType(source, R.id.tabdetail_skeleton, "field 'mSkeletonView'", SkeletonView.class);
        target.mError = Utils.findRequiredViewAsType(source, R.id.tabdetail_error, "field 'mError'", DetailViewLayout.class);
    }

    @Override
    public void unbind() {
        TabDetailViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that any later unbind fails at the check above.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mSkeletonView = null;
        target.mError = null;

        super.unbind();
    }
}
