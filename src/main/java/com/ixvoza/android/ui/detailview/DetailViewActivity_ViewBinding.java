/*
 * Binds DetailViewActivity's two views on top of the base bindings. The constructor looks up the
 * layout and the skeleton by id with a cast, and unbind nulls them again before the base unbind
 * runs.
 */
package com.ixvoza.android.ui.detailview;

import android.support.annotation.UiThread;
import android.view.View;
import com.ixvoza.android.ui.views.SkeletonView;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

/**
 * Binds the views of DetailViewActivity on top of the base bindings, as the other hand-kept bindings do.
 */
public class DetailViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DetailViewActivity target;

    @UiThread
    public DetailViewActivity_ViewBinding(DetailViewActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in its message.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.detail_view_layout, "field 'mContainer'", DetailViewLayout.class);
        target.mSkeletonView = Utils.findRequiredViewAsType(source, R.id.detail_view_skeleton, "field 'mSkeletonView'", SkeletonView.class);
    }

    @Override
    public void unbind() {
        DetailViewActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mSkeletonView = null;

        super.unbind();
    }
}
