/*
 * A named sublist of layers inside a CoverageMapsLayerGroup, bound from the Name and Layers keys.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverageMapsSubLayer {
	@SerializedName(value = "Name")
    public String mName;
	@SerializedName(value = "Layers")
    public List<CoverageMapsLayer> mLayers;
}
