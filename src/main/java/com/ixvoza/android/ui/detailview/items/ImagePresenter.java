/*
 * Loads a single image from the data's URL into a TFImageView through ImageBinder. createView
 * binds the inflated view and calls updateContent. Later updateContent calls load the new URL into
 * the same view.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewImage;
import com.ixvoza.android.util.ImageBinder;

/**
 * The root of detailview_image is the TFImageView itself, which updateContent casts getView() to.
 */
public class ImagePresenter extends DetailViewRenderer<DetailViewImage> {

	@Override
	public View createView(ViewGroup container, LayoutInflater inflater, DetailViewImage info, VFGradient gradient, AnalyticsTracker analyticsTracker) {
		final View imageView = inflater.inflate(R.layout.detailview_image, container, false);
		bind(imageView, info, container, gradient, analyticsTracker);
		updateContent(info);
		return imageView;
	}

	/**
	 * No fields are held beyond what the base class keeps, so there is nothing to free here.
	 */
	@Override
	public void release() {
		// don't release anything now
	}

	@Override
	public void updateContent(DetailViewImage info) {
		super.updateContent(info);
		ImageBinder.loadImage((TFImageView)getView(), info.getUrl(), true);
	}
}
