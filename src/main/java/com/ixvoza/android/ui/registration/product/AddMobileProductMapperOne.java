package com.ixvoza.android.ui.registration.product;

import io.reactivex.functions.Function;

/**
 * RxJava Function that maps each card button click to the activity's resolved destination.
 */
final class AddMobileProductMapperOne implements Function {
  private final AddMobileProductActivity activity;

  private AddMobileProductMapperOne(AddMobileProductActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object apply(Object value) throws Exception {
    return activity.destination;
  }

  public static Function create(AddMobileProductActivity activity) {
    return new AddMobileProductMapperOne(activity);
  }
}
