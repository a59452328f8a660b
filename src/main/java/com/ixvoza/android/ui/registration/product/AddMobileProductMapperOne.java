package com.ixvoza.android.ui.registration.product;

import io.reactivex.functions.Function;

/**
 * Adapts AddMobileProductActivity.extractTokenOrThrow to an RxJava Function. An exception it
 * throws reaches the stream as an error.
 */
final class AddMobileProductMapperOne implements Function {
  private final AddMobileProductActivity activity;

  private AddMobileProductMapperOne(AddMobileProductActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object apply(Object value) throws Exception {
    return AddMobileProductActivity.extractTokenOrThrow(activity, value);
  }

  public static Function create(AddMobileProductActivity activity) {
    return new AddMobileProductMapperOne(activity);
  }
}
