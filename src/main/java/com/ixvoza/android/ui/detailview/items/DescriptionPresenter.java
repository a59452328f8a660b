/*
 * Inflates the description layout, wraps it with the borders from the data through addBorders, and
 * shows the data's content in the layout's text view. createView binds the bordered view and then
 * calls updateContent. updateContent can run again later with new data to replace the text in the
 * same view.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewExpandableMenuText;
import com.ixvoza.android.ui.views.FontTextView;

public class DescriptionPresenter extends DetailViewRenderer<DetailViewExpandableMenuText> {

	@Override
	public View createView(ViewGroup container, LayoutInflater inflater, DetailViewExpandableMenuText info, VFGradient gradient, AnalyticsTracker analyticsTracker) {
		final View layout = addBorders(inflater.inflate(R.layout.detailview_description, container, false), info.getBorders());
		bind(layout, info, container, gradient, analyticsTracker);
		updateContent(info);
		return layout;
	}

	@Override
	public void release() {
		// don't release anything now
	}

	@Override
	public void updateContent(DetailViewExpandableMenuText info) {
		super.updateContent(info);
		// The view with id textview in detailview_description must be a FontTextView, or this cast
		// throws.
		final FontTextView textView = (FontTextView) getView().findViewById(R.id.textview);
		textView.setText(info.getContent());
	}
}
