/*
 * Calls one optional listener whenever the scroll position changes and also after every layout
 * pass, so the listener can update anything that depends on scrolling even when only the content
 * size changed. The callback carries no offsets, so the listener must read the scroll state
 * itself. With no listener set, this behaves as a plain `ScrollView`.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Custom ScrollView with scroll listener.
 */
public class ObservableScrollView extends ScrollView {

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface ScrollViewListener {
		public void onScrolled();
	}

	private ScrollViewListener listener;

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.listener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrolled();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (listener != null) {
			listener.onScrolled();
		}
	}
}
