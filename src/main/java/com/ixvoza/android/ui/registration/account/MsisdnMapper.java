package com.ixvoza.android.ui.registration.account;

import io.reactivex.functions.Function;

/**
 * Rx function that maps each click to the activity's phone number input.
 */
final class MsisdnMapper implements Function {
  private final MSISDNRegistrationActivity activity;

  private MsisdnMapper(MSISDNRegistrationActivity activity){

    this.activity=activity;
  }

  public static Function create(MSISDNRegistrationActivity activity){
    return new MsisdnMapper(activity);
  }

  @Override
  public Object apply(Object value) throws Exception{
    return activity.mPhoneNumber;
  }
}
