package com.ixvoza.android.ui.registration.product;

import com.ixvoza.android.pojo.VFDestination;

import io.reactivex.functions.Consumer;

/**
 * Passes each emitted VFDestination to AddMobileProductActivity.openDestination. Any other value
 * type fails the cast with ClassCastException.
 */
final class AddMobileProductDestinationConsumer implements Consumer {
  private final AddMobileProductActivity activity;

  private AddMobileProductDestinationConsumer(AddMobileProductActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object value) {
    activity.openDestination((VFDestination) value);
  }

  public static Consumer create(AddMobileProductActivity activity) {
    return new AddMobileProductDestinationConsumer(activity);
  }
}
