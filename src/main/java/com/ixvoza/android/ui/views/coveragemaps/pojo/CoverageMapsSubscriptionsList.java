package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.a.c;
import com.ixvoza.android.ui.views.coveragemaps.pojo.Markers.CoverageMapsSubscription;

import java.util.List;

/**
 * Data holder; mLatestAddedId defaults to 0 when never set.
 */
public class CoverageMapsSubscriptionsList {
    @c(a = "lastSubscriptionId")
    public int mLatestAddedId;
    @c(a = "maintenanceSubscriptions")
    public List<CoverageMapsSubscription> mSubscriptions;
}
