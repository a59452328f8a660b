/*
 * Holds status, error and error_code strings returned in a response.
 */
package com.ixvoza.android.pojo.pushnotification;

public class PushNotificationGeneralResponse {
  public String status;
  public String error;
  public String error_code;
}
