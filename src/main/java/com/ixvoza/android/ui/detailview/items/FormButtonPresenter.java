/*
 * Shows a form button. The inflated root is cast to an AppCompatButton, and updateContent writes
 * the label through TextBinder and the color through ColorUtils. createView binds first and then
 * runs updateContent. No click handling is attached here, unlike the PDF button.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewFormButton;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.TextBinder;

public class FormButtonPresenter extends DetailViewRenderer<DetailViewFormButton> {
	@Override
	public View createView(ViewGroup container, LayoutInflater inflater, DetailViewFormButton info, VFGradient gradient, AnalyticsTracker analyticsTracker) {
		final View layout = inflater.inflate(R.layout.detailview_button, container, false);
		bind(layout, info, container, gradient, analyticsTracker);
		updateContent(info);
		return layout;
	}

	@Override
	public void release() {
		// don't release anything now
	}

	@Override
	public void updateContent(DetailViewFormButton info) {
		super.updateContent(info);
		// The root of detailview_button must be an AppCompatButton; any other root type makes this
		// cast throw ClassCastException.
		final android.support.v7.widget.AppCompatButton layout = (android.support.v7.widget.AppCompatButton) getView();
		TextBinder.bindText(layout, info.getLabel());

		ColorUtils.applyButtonColor(layout, 
				info.getColor());
	}
}
