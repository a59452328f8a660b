/*
 * A Button with a custom toggled drawable state that stays on once clicked and switches off its
 * siblings in a ToggleBottomBar. A click sets the toggle before the caller's listener runs, so
 * that listener already sees the new selection through the bar's getters.
 */
package com.ixvoza.android.ui.views.coveragemaps.bottombars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.common.lib.util.logging.Logger;
import com.ixvoza.android.R;

public class ToggleButton extends Button {

	/**
	 * Added to the drawable state while toggled, so state selectors can style the on look.
	 */
	private static final int[] toggledState = new int[] { R.attr.toggled };

	private boolean toggled = false;

	public ToggleButton(Context context) {
		super(context);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot so mergeDrawableStates has room for the single toggled
		// attribute.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (toggled) {
			mergeDrawableStates(drawableState, toggledState);
		}
		return drawableState;
	}
	
	@Override
	public void setOnClickListener(final android.view.View.OnClickListener listener) {
		// Wraps the listener, so the button still toggles on click even when the listener is null.
		// A click never turns the button off.
		super.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setToggle(true);
				if(listener!=null) {
					listener.onClick(ToggleButton.this);
				}
			}
		});
	}

	public void setToggle(boolean bChecked) {
		this.toggled = bChecked;
		// Makes onCreateDrawableState run again, so the look follows the flag.
		refreshDrawableState();
		if (this.toggled) {
			if (getParent() instanceof ToggleBottomBar) {
				((ToggleBottomBar)getParent()).clearOtherToggles(this);
			} else {
				Logger.warning("ToggleButton","ToggleButton is niet in een ToggleLayout geplaatst");
			}
		}
	}

	public boolean getToggle() {
		return toggled;
	}
}
