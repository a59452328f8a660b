/*
 * A named group that holds layers directly in mLayers and one level deeper inside
 * CoverageMapsSubLayer entries.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverageMapsLayerGroup {
	@SerializedName(value = "Name")
    public String mName;
	@SerializedName(value = "SubLayers")
    public List<CoverageMapsSubLayer> mSubLayers;
	@SerializedName(value = "Layers")
    public List<CoverageMapsLayer> mLayers;

}
