/*
 * Three lists of layer details split by purpose: coverage, maintenance and rollout.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverageMapsLayersInfo {
    @SerializedName(value = "coverageLayers")
    public List<CoverageMapsLayerDetails> mCoverageLayers;
    @SerializedName(value =  "maintenanceLayers")
    public List<CoverageMapsLayerDetails> mMaintenanceLayers;
    /**
     * The key starts with a digit, so it cannot be a Java field name; SerializedName binds this
     * field to it.
     */
    @SerializedName(value =  "4gRolloutLayers")
    public List<CoverageMapsLayerDetails> m4GRolloutLayers;
}
