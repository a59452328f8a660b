/*
 * Holds a list of maintenance subscriptions under maintenanceSubscriptions.
 */
package com.ixvoza.android.pojo.maps;

import java.util.List;

public class SubscribeResponse {
    public List<Subscription> maintenanceSubscriptions;
}
