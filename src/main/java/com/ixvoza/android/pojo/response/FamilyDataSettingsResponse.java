/*
 * Data for a family data settings screen: tracking, the subscriber list, a notice text for pending
 * changes, and two destinations, one for saving subscribers and one for data.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.FamilySubscriber;
import com.ixvoza.android.pojo.Tracking;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.detail.DetailViewIconMessage;

import java.util.List;

public class FamilyDataSettingsResponse {
    public String screenId;
    public Tracking tracking;
    public List<FamilySubscriber> subscribers;
    public DetailViewIconMessage pendingChangesNoticeText;
    public VFDestination saveFamilySubscribersDestination;
    public VFDestination dataDestination;
}
