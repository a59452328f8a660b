/*
 * A named classification whose Color string is parsed into a packed int on first use and then
 * cached.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import android.text.TextUtils;

public class CoverageMapsClassification {
	public String Name;
	private String Color;

	private int mColor = -1;

	/**
	 * Drops the first and last character, splits on commas and packs the parts right to left, 8
	 * bits each: "(1,2,3)" gives 1<<16 | 2<<8 | 3 = 66051.
	 */
	public int getColor() {
		if (mColor == -1) {
			String[] rgb = TextUtils.split(Color.substring(1, Color.length() - 1), ",");
			int result = 0;
			int current_shift = 0;
			for (int i = rgb.length - 1; i >= 0; i--) {

				int value = Integer.valueOf(rgb[i]);
				result += (value<<current_shift);
				current_shift += 8;
			}
			mColor = result;
		}
		return mColor;
	}
}
