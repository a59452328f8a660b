package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.a.c;

/**
 * Data holder only; mColoring defaults to false.
 */
public class CoverageMapsLayer {
	@c(a = "ID")
    public String mId;

	@c(a = "Name")
    public String mName;

	@c(a = "Coloring")
    public boolean mColoring;
}
