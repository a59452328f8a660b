/*
 * Gson model for a legend, read from the classifications key as a list of LegendItem rows.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapLegend {
    @SerializedName(value = "classifications")
    public List<LegendItem> mClassifications;
}
