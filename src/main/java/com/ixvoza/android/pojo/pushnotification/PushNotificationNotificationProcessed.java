/*
 * Reports one processed campaign: a fixed app id, the device UUID read from AppInitializer when
 * constructed, and the given campaign id stored as campaign_uuid.
 */
package com.ixvoza.android.pojo.pushnotification;

import com.ixvoza.android.config.AppInitializer;

public class PushNotificationNotificationProcessed {
  public final String app_id;
  public final String dev_uuid;
  public final String campaign_uuid;

  public PushNotificationNotificationProcessed(String campaignUid) {
    app_id = "YOUR_PUSH_APP_ID";
    dev_uuid = AppInitializer.getInstance().getDeviceUuid();
    campaign_uuid = campaignUid;
  }
}
