/*
 * Feeds each frame of a ValueAnimator into UsageCircleView: the animated Float becomes the view's
 * circleScale and a redraw is requested, so onDraw resizes the filled icon circle.
 */
package com.ixvoza.android.ui.screen.views.usage;

import android.animation.ValueAnimator;

final class CircleRadiusListener implements ValueAnimator.AnimatorUpdateListener {
	
	private final UsageCircleView circleView;

	private CircleRadiusListener(UsageCircleView circleView) {
		this.circleView = circleView;
	}

	public static ValueAnimator.AnimatorUpdateListener create(UsageCircleView circleView) {
		return new CircleRadiusListener(circleView);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		circleView.circleScale = (Float) animation.getAnimatedValue();
		circleView.invalidate();
	}
}
