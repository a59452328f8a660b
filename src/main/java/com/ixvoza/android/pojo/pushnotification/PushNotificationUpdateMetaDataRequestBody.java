/*
 * Wraps metadata for an update request with a fixed app id and the device UUID read from
 * AppInitializer when constructed; the metadata object is stored by reference.
 */
package com.ixvoza.android.pojo.pushnotification;

import com.ixvoza.android.config.AppInitializer;

public class PushNotificationUpdateMetaDataRequestBody {
  public String app_id;
  public String dev_uuid;
  public PushNotificationMetaData metadata;

  public PushNotificationUpdateMetaDataRequestBody(PushNotificationMetaData metadata) {
    app_id = "YOUR_PUSH_APP_ID";
    dev_uuid = AppInitializer.getInstance().getDeviceUuid();
    this.metadata = metadata;
  }
}
