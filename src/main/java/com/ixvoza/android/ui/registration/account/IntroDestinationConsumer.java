/*
 * Rx consumer bound to one IntroRegistrationActivity that casts each emitted value to
 * VFDestination and passes it to startDestination; a value of another type fails the cast with
 * ClassCastException.
 */
package com.ixvoza.android.ui.registration.account;

import com.ixvoza.android.pojo.VFDestination;

import io.reactivex.functions.Consumer;

final class IntroDestinationConsumer implements Consumer {
  private final IntroRegistrationActivity activity;

  private IntroDestinationConsumer(IntroRegistrationActivity activity){

    this.activity=activity;
  }

  public static Consumer create(IntroRegistrationActivity activity){
    return new IntroDestinationConsumer(activity);
  }

  @Override
  public void accept(Object value){
    activity.startDestination((VFDestination)value);
  }
}
