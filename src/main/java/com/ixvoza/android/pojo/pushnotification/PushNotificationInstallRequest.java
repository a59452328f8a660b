/*
 * Carries an app id, a device id and metadata, all set once by the constructor and exposed through
 * no getters.
 */
package com.ixvoza.android.pojo.pushnotification;

public class PushNotificationInstallRequest {
 private final String app_id;
 private final String dev_id;
 private PushNotificationMetaData metaData;

 public PushNotificationInstallRequest(String app_id, String dev_id, PushNotificationMetaData metaData) {
   this.app_id = app_id;
   this.dev_id = dev_id;
   this.metaData = metaData;
 }
}
