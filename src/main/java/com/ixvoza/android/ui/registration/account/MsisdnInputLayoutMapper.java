/*
 * Rx function bound to one MSISDNRegistrationActivity that turns each emitted FontTextInputLayout
 * into whatever getPhoneNumberText returns for it; a value of another type fails the cast with
 * ClassCastException.
 */
package com.ixvoza.android.ui.registration.account;

import com.ixvoza.android.ui.views.FontTextInputLayout;

import io.reactivex.functions.Function;

final class MsisdnInputLayoutMapper implements Function {
  private final MSISDNRegistrationActivity activity;

  private MsisdnInputLayoutMapper(MSISDNRegistrationActivity activity){

    this.activity=activity;
  }

  public static Function create(MSISDNRegistrationActivity activity){
    return new MsisdnInputLayoutMapper(activity);
  }

  @Override
  public Object apply(Object value){
    return activity.getPhoneNumberText((FontTextInputLayout)value);
  }
}
