/*
 * Root of the layer tree: a timestamp and the list of layer groups, bound from the Timestamp and
 * LayerGroups keys.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverageMapsLayerGroupInfo {
	@SerializedName(value = "Timestamp")
    public String mTimestamp;

	@SerializedName(value = "LayerGroups")
    public List<CoverageMapsLayerGroup> mLayerGroups;
}
