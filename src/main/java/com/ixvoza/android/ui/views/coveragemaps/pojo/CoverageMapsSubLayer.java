package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.a.c;

import java.util.List;

/**
 * Data holder; mLayers stays null unless assigned.
 */
public class CoverageMapsSubLayer {
	@c(a = "Name")
    public String mName;
	@c(a = "Layers")
    public List<CoverageMapsLayer> mLayers;
}
