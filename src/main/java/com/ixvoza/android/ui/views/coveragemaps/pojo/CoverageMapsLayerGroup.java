package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.a.c;

import java.util.List;

/**
 * A group holds both a list of sublayers and a flat list of layers; either may be null.
 */
public class CoverageMapsLayerGroup {
	@c(a = "Name")
    public String mName;
	@c(a = "SubLayers")
    public List<CoverageMapsSubLayer> mSubLayers;
	@c(a = "Layers")
    public List<CoverageMapsLayer> mLayers;

}
