package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.a.c;

/**
 * Data holder; both booleans default to false and mMapLegend may be null.
 */
public class CoverageMapsLayerDetails {
	@c(a = "layerId")
	public String mLayerId;

	@c(a = "displayName")
	public String mDisplayName;

	@c(a = "spaceAfter")
	public boolean mHasSpacer;

	@c(a = "selected")
    public boolean mInitiallySelected;

	@c(a = "mapLegend")
    public MapLegend mMapLegend;
}
