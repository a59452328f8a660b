/*
 * Renders a titled group whose children are loaded from the data's containers into a
 * DetailViewLayout inside the group. updateContent keeps that layout in a field so release can
 * call refreshPresenters(false) on it. Before the first updateContent the field is null, and
 * release does nothing.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewListGroup;
import com.ixvoza.android.ui.detailview.DetailViewLayout;
import com.ixvoza.android.ui.views.FontTextView;

public class ListGroupPresenter extends DetailViewRenderer<DetailViewListGroup> {
	private DetailViewLayout layout;

	@Override
	public View createView(ViewGroup container, LayoutInflater inflater, DetailViewListGroup info, VFGradient gradient, AnalyticsTracker analyticsTracker) {
		final View layout = inflater.inflate(R.layout.detailview_listgroupcontainer, container, false);
		bind(layout, info, container, gradient, analyticsTracker);
		updateContent(info);
		return layout;
	}

	@Override
	public void release() {
		if (layout != null) {
			layout.refreshPresenters(false);
		}
	}

	@Override
	public void updateContent(DetailViewListGroup info) {
		super.updateContent(info);
		// This local is the group's root, while this.layout is the children container found inside
		// it.
		final ViewGroup layout = (ViewGroup)getView();
		this.layout = (DetailViewLayout) layout.findViewById(R.id.detailview_listgroupcontainer_children_container);
		final FontTextView title = (FontTextView)layout.findViewById(R.id.detailview_listgroupcontainer_title);
		title.setText(info.getTitle());

		final boolean hasProducts = info.getContainers() != null && !info.getContainers().isEmpty();

		// With null or empty containers nothing is loaded and setChildren is not called, so
		// children set by an earlier update stay registered.
		if (hasProducts) {
			this.layout.loadViewsAsync(info.getContainers(), tracker);
			setChildren(this.layout.getPresenters());
		}
	}
}
