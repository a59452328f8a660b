package com.ixvoza.android.ui.registration.product;

import io.reactivex.functions.Function;

/**
 * RxJava Function that maps each continue click to the activity's phone number input.
 */
final class AddMobileProductMapperTwo implements Function {
  private final AddMobileProductActivity activity;

  private AddMobileProductMapperTwo(AddMobileProductActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object apply(Object value) throws Exception {
    return activity.mPhoneNumber;
  }

  public static Function create(AddMobileProductActivity activity) {
    return new AddMobileProductMapperTwo(activity);
  }
}
