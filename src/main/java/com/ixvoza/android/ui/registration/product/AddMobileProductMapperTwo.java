package com.ixvoza.android.ui.registration.product;

import io.reactivex.functions.Function;

/**
 * Adapts AddMobileProductActivity.verifyCaptchaResponse to an RxJava Function. Exceptions it
 * throws end the stream with an error.
 */
final class AddMobileProductMapperTwo implements Function {
  private final AddMobileProductActivity activity;

  private AddMobileProductMapperTwo(AddMobileProductActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object apply(Object value) throws Exception {
    return AddMobileProductActivity.verifyCaptchaResponse(activity, value);
  }

  public static Function create(AddMobileProductActivity activity) {
    return new AddMobileProductMapperTwo(activity);
  }
}
