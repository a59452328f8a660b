package com.ixvoza.android.ui.registration.product;

import com.ixvoza.android.ui.views.FontTextInputLayout;

import io.reactivex.functions.Function;

/**
 * Maps each FontTextInputLayout to the result of AddMobileProductActivity.getFieldText. Any other
 * input fails the cast.
 */
final class AddMobileProductInputMapper implements Function {
  private final AddMobileProductActivity activity;

  private AddMobileProductInputMapper(AddMobileProductActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object apply(Object value) {
    return AddMobileProductActivity.getFieldText(activity, (FontTextInputLayout) value);
  }

  public static Function create(AddMobileProductActivity activity) {
    return new AddMobileProductInputMapper(activity);
  }
}
