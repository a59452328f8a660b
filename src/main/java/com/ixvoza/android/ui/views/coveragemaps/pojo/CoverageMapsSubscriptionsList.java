/*
 * Gson model for a list of maintenance subscriptions together with the id read from
 * lastSubscriptionId.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import com.google.gson.annotations.SerializedName;
import com.ixvoza.android.ui.views.coveragemaps.pojo.Markers.CoverageMapsSubscription;

import java.util.List;

public class CoverageMapsSubscriptionsList {
    @SerializedName(value = "lastSubscriptionId")
    public int mLatestAddedId;
    @SerializedName(value = "maintenanceSubscriptions")
    public List<CoverageMapsSubscription> mSubscriptions;
}
