package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.a.c;

import java.util.List;

/**
 * Data holder; mClassifications stays null unless assigned.
 */
public class MapLegend {
    @c(a = "classifications")
    public List<LegendItem> mClassifications;
}
