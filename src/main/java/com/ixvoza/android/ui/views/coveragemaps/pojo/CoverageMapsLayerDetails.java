/*
 * Gson model for one layer entry: its id, display name, whether a gap follows it, whether it
 * starts selected, and its legend. The keys are fixed by SerializedName, independent of the field
 * names.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.annotations.SerializedName;

public class CoverageMapsLayerDetails {
	@SerializedName(value = "layerId")
	public String mLayerId;

	@SerializedName(value = "displayName")
	public String mDisplayName;

	@SerializedName(value = "spaceAfter")
	public boolean mHasSpacer;

	@SerializedName(value = "selected")
    public boolean mInitiallySelected;

	@SerializedName(value = "mapLegend")
    public MapLegend mMapLegend;
}
