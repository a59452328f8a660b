/*
 * One selectable map layer. SerializedName binds the keys ID, Name and Coloring to the m-prefixed
 * fields.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.annotations.SerializedName;

public class CoverageMapsLayer {
	@SerializedName(value = "ID")
    public String mId;

	@SerializedName(value = "Name")
    public String mName;

	@SerializedName(value = "Coloring")
    public boolean mColoring;
}
