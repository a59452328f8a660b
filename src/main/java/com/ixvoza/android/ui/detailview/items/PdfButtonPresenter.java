/*
 * Shows a button that opens a destination. The root is cast to FontButton and labelled and colored
 * like the form button. It is then bound through DestinationNavigator.bindClick with the gradient,
 * the container's context and the tracker. Each updateContent call rebinds the click to the new
 * data's destination.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewPdfButton;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.TextBinder;

public class PdfButtonPresenter extends DetailViewRenderer<DetailViewPdfButton> {
	@Override
	public View createView(ViewGroup container, LayoutInflater inflater, DetailViewPdfButton info, VFGradient gradient, AnalyticsTracker analyticsTracker) {
		final View layout = inflater.inflate(R.layout.detailview_pdf_button, container, false);
		bind(layout, info, container, gradient, analyticsTracker);
		updateContent(info);
		return layout;
	}

	@Override
	public void release() {
		// don't release anything now
	}

	@Override
	public void updateContent(DetailViewPdfButton info) {
		super.updateContent(info);
		// The root of detailview_pdf_button must be a FontButton, or this cast fails.
		final FontButton layout = (FontButton)getView();
		TextBinder.bindText(layout, info.getLabel());

		ColorUtils.applyButtonColor(layout, 
				info.getColor());

		DestinationNavigator.bindClick(layout, info.getDestination(), gradient, container.getContext(), tracker);
	}
}
