/*
 * Builds a request body from a fixed app id and the device UUID that AppInitializer holds at
 * construction time.
 */
package com.ixvoza.android.pojo.pushnotification;

import com.ixvoza.android.config.AppInitializer;

public class PushNotificationAppData {
  public final String app_id;
  public final String dev_uuid;

  public PushNotificationAppData() {
    app_id = "YOUR_PUSH_APP_ID";
    dev_uuid = AppInitializer.getInstance().getDeviceUuid();
  }
}
