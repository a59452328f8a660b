/*
 * Rx predicate bound to one MSISDNRegistrationActivity; each emitted FontTextInputLayout passes
 * only when validatePhoneNumber returns true for it, and a value of another type fails the cast.
 */
package com.ixvoza.android.ui.registration.account;

import com.ixvoza.android.ui.views.FontTextInputLayout;

import io.reactivex.functions.Predicate;

final class MsisdnInputLayoutPredicate implements Predicate {
  private final MSISDNRegistrationActivity activity;

  private MsisdnInputLayoutPredicate(MSISDNRegistrationActivity activity){

    this.activity=activity;
  }

  public static Predicate create(MSISDNRegistrationActivity activity){
    return new MsisdnInputLayoutPredicate(activity);
  }

  @Override
  public boolean test(Object value){
    return activity.validatePhoneNumber((FontTextInputLayout)value);
  }
}
