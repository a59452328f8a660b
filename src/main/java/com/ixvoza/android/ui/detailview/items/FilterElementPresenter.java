/*
 * Renders a filter element as a DetailViewLayout whose child views are built from the element's
 * containers. updateContent passes the containers and the tracker to loadViewsAsync. It then
 * registers the layout's presenters as this presenter's children. Nothing is held beyond the view,
 * so release has nothing to free.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewFilterElement;
import com.ixvoza.android.ui.detailview.DetailViewLayout;

public class FilterElementPresenter extends DetailViewRenderer<DetailViewFilterElement> {
	@Override
	public View createView(ViewGroup container, LayoutInflater inflater, DetailViewFilterElement info, VFGradient gradient, AnalyticsTracker analyticsTracker) {
		final View layout = inflater.inflate(R.layout.detailview_filterelement, container, false);
		bind(layout, info, container, gradient, analyticsTracker);
		updateContent(info);
		return layout;
	}

	@Override
	public void release() {
		// don't release anything now
	}

	@Override
	public void updateContent(DetailViewFilterElement info) {
		super.updateContent(info);
		// The root of detailview_filterelement must be a DetailViewLayout, since getView() is cast
		// to it.
		final DetailViewLayout layout = (DetailViewLayout)getView();

		layout.loadViewsAsync(info.getContainers(), tracker);
		// The children are read from the layout right after the load call returns, in the same
		// updateContent pass.
		setChildren(layout.getPresenters());
	}
}
