/*
 * RxJava Consumer that hands each emitted String to fetchMsisdn on the AddMobileProductActivity it
 * was created for.
 */
package com.ixvoza.android.ui.registration.product;

import io.reactivex.functions.Consumer;

final class AddMobileProductStringConsumer implements Consumer {
  private final AddMobileProductActivity activity;

  private AddMobileProductStringConsumer(AddMobileProductActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object value) {
    // A non-String value throws ClassCastException, while null passes the cast and reaches
    // fetchMsisdn.
    activity.fetchMsisdn((String) value);
  }

  public static Consumer create(AddMobileProductActivity activity) {
    return new AddMobileProductStringConsumer(activity);
  }
}
