/*
 * Renders a vertical list of links, with one inflated row per DetailLink, each bound to open its
 * destination on click. createView stores the inflater before bind and updateContent, because
 * updateContent and createItem reuse it to inflate rows on every refresh.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.DetailLink;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewLink;
import com.ixvoza.android.util.TextBinder;

public class LinkPresenter extends DetailViewRenderer<DetailViewLink> {
	/**
	 * Assigned in createView; updateContent dereferences it, so createView must run first.
	 */
	private LayoutInflater inflater;

	@Override
	public View createView(ViewGroup container, LayoutInflater inflater, DetailViewLink info, VFGradient gradient, AnalyticsTracker analyticsTracker) {
		this.inflater = inflater;
		final View layout = inflater.inflate(R.layout.detailview_links, container, false);
		bind(layout, info, container, gradient, analyticsTracker);
		updateContent(info);
		return layout;
	}

	@Override
	public void release() {
		// don't release anything now
	}

	@Override
	public void updateContent(DetailViewLink info) {
		super.updateContent(info);
		final LinearLayout layout = (LinearLayout)getView();
		// Without this, a repeated updateContent would append the same links again: with two
		// items, a second call would show four rows.
		layout.removeAllViews();
		for(DetailLink item : info.getItems())
			layout.addView(createItem(layout, inflater, item, gradient, tracker));
	}

	private ViewGroup createItem(ViewGroup parent, LayoutInflater inflater, DetailLink item, VFGradient gradient, AnalyticsTracker analyticsTracker) {
		final ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.detailview_link_item, parent, false);
		final TextView textView = (TextView)ButterKnife.findById(layout, R.id.detailview_link_item_text);
		TextBinder.bindText(textView, item.label);
		// The click binding uses the parent's context plus the gradient and tracker handed down by
		// updateContent.
		DestinationNavigator.bindClick(layout, item.destination, gradient, parent.getContext(), analyticsTracker);

		return layout;
	}
}
