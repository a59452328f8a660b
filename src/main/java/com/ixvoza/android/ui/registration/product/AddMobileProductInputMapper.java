package com.ixvoza.android.ui.registration.product;

import com.ixvoza.android.ui.views.FontTextInputLayout;

import io.reactivex.functions.Function;

/**
 * Maps each FontTextInputLayout to the result of AddMobileProductActivity.getInputText. Any other
 * input fails the cast.
 */
final class AddMobileProductInputMapper implements Function {
  private final AddMobileProductActivity activity;

  private AddMobileProductInputMapper(AddMobileProductActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object apply(Object value) {
    return activity.getInputText((FontTextInputLayout) value);
  }

  public static Function create(AddMobileProductActivity activity) {
    return new AddMobileProductInputMapper(activity);
  }
}
