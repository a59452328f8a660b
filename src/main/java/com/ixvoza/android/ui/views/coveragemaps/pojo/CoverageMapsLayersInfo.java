package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.a.c;

import java.util.List;

/**
 * Three separate layer lists; any of them may be null.
 */
public class CoverageMapsLayersInfo {
    @c(a = "coverageLayers")
    public List<CoverageMapsLayerDetails> mCoverageLayers;
    @c(a =  "maintenanceLayers")
    public List<CoverageMapsLayerDetails> mMaintenanceLayers;
    @c(a =  "4gRolloutLayers")
    public List<CoverageMapsLayerDetails> m4GRolloutLayers;
}
