/*
 * Holds msidn strings and an email, with msidn assigned by ListFactory.create() in the
 * constructor.
 */
package com.ixvoza.android.pojo.pushnotification;

import com.shared.lib.core.util.ListFactory;

import java.util.List;

public class PushNotificationMetaData {
  public List<String> msidn;
  public String email;

  public PushNotificationMetaData() {
    msidn = ListFactory.create();
  }
}
