/*
 * Binds FormActivity's root frame, form layout, submit button layout and error layout by id, on
 * top of the BaseActivity bindings, and releases them in unbind. findRequiredViewAsType makes a
 * missing or mistyped view fail in the constructor.
 */
package com.ixvoza.android.ui.detailview.filter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.detailview.DetailViewLayout;

public class FormActivity_ViewBinding extends BaseActivity_ViewBinding {
	private FormActivity target;

	public FormActivity_ViewBinding (FormActivity target, View source) {
		// The superclass binds first, so BaseActivity's own views are in place before these four.
		super(target, source);
		this.target = target;

		target.mViewRoot = Utils.findRequiredViewAsType(source, R.id.detail_filter_view_container, "field 'mViewRoot'", FrameLayout.class);
		target.mContainer = Utils.findRequiredViewAsType(source, R.id.detail_filter_view_layout, "field 'mContainer'", DetailViewLayout.class);
		target.mFilterButton = Utils.findRequiredViewAsType(source, R.id.detail_filter_view_filter_button, "field 'mFilterButton'", DetailViewLayout.class);
		target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.detail_filter_view_error, "field 'mErrorContainer'", DetailViewLayout.class);
	}

	@Override
	public void unbind () {
		FormActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mViewRoot = null;
		target.mContainer = null;
		target.mFilterButton = null;
		target.mErrorContainer = null;

		// The superclass is unbound last, the reverse of the constructor's order; a second unbind
		// throws before reaching this call.
		super.unbind();
	}
}
