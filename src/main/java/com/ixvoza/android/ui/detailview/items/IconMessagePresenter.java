/*
 * Renders a message with an icon. The text goes to the container's text view through TextBinder,
 * and the icon goes to a TFImageView through ImageBinder. Both views are looked up from getView()
 * on each updateContent call, so the presenter keeps no view fields and new data can be applied to
 * the same layout.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewIconMessage;
import com.ixvoza.android.util.ImageBinder;
import com.ixvoza.android.util.TextBinder;

public class IconMessagePresenter extends DetailViewRenderer<DetailViewIconMessage> {

	@Override
	public View createView(ViewGroup container, LayoutInflater inflater, DetailViewIconMessage info, VFGradient gradient, AnalyticsTracker analyticsTracker) {
		final View layout = inflater.inflate(R.layout.detailview_iconmessagecontainer, container, false);
		bind(layout, info, container, gradient, analyticsTracker);
		updateContent(info);
		return layout;
	}

	@Override
	public void release() {
		// don't release anything now
	}

	@Override
	public void updateContent(DetailViewIconMessage info) {
		super.updateContent(info);
		// The root of detailview_iconmessagecontainer must be a ViewGroup for the child lookups
		// below to compile and run.
		final ViewGroup layout = (ViewGroup)getView();
		TextBinder.bindText((TextView)ButterKnife.findById(layout, R.id.iconmessagecontainer_textview), info.getContent());

		final TFImageView iconView = (TFImageView)layout.findViewById(R.id.iconmessagecontainer_imageview);
		ImageBinder.loadImage(iconView, info.getIcon(), true);
	}
}
