/*
 * Holds status, error and error code strings plus a device UUID.
 */
package com.ixvoza.android.pojo.pushnotification;

public class PushNotificationInstallResponse {
  public String status;
  public String error;
  public String error_code;
  public String dev_uuid;
}
