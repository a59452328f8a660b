/*
 * Adapts AddMobileProductActivity.validatePhoneNumber into an RxJava Predicate bound to one
 * activity instance.
 */
package com.ixvoza.android.ui.registration.product;

import com.ixvoza.android.ui.views.FontTextInputLayout;

import io.reactivex.functions.Predicate;

/**
 * Filters FontTextInputLayout emissions through AddMobileProductActivity.validatePhoneNumber. Only fields
 * that pass continue downstream.
 */
final class AddMobileProductInputPredicate implements Predicate {
  private final AddMobileProductActivity activity;

  private AddMobileProductInputPredicate(AddMobileProductActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean test(Object value) {
    // A value that is not a FontTextInputLayout throws ClassCastException here, and RxJava
    // delivers it to the stream's error path.
    return activity.validatePhoneNumber((FontTextInputLayout) value);
  }

  /**
   * Builds a new instance on each call, and each one keeps a strong reference to the activity.
   */
  public static Predicate create(AddMobileProductActivity activity) {
    return new AddMobileProductInputPredicate(activity);
  }
}
