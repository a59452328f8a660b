package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.a.c;

import java.util.List;

/**
 * Data holder; mLayerGroups stays null unless assigned.
 */
public class CoverageMapsLayerGroupInfo {
	@c(a = "Timestamp")
    public String mTimestamp;

	@c(a = "LayerGroups")
    public List<CoverageMapsLayerGroup> mLayerGroups;
}
