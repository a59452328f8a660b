/*
 * Rx consumer bound to one MSISDNRegistrationActivity that casts each emitted value to String and
 * starts registration with it through startRegistration; a value of another type fails the cast.
 */
package com.ixvoza.android.ui.registration.account;

import io.reactivex.functions.Consumer;

final class MsisdnStringConsumer implements Consumer {
  private final MSISDNRegistrationActivity activity;

  private MsisdnStringConsumer(MSISDNRegistrationActivity activity){

    this.activity=activity;
  }

  public static Consumer create(MSISDNRegistrationActivity activity){
    return new MsisdnStringConsumer(activity);
  }

  @Override
  public void accept(Object value){
    activity.startRegistration((String)value);
  }
}
