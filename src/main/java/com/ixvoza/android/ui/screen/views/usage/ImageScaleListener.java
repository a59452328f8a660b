/*
 * Copies each animated Float into UsageCircleView's imageScale and invalidates the view, so the
 * next onDraw sizes the icon bitmap's square bounds by that factor around the icon centre.
 */
package com.ixvoza.android.ui.screen.views.usage;

import android.animation.ValueAnimator;

final class ImageScaleListener implements ValueAnimator.AnimatorUpdateListener {
	
	private final UsageCircleView circleView;

	private ImageScaleListener(UsageCircleView circleImageView) {
		this.circleView = circleImageView;
	}

	public static ValueAnimator.AnimatorUpdateListener create(UsageCircleView circleView) {
		return new ImageScaleListener(circleView);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		circleView.imageScale = (Float) animation.getAnimatedValue();
		circleView.invalidate();
	}
}
