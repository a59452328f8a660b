/*
 * Stateless Rx error consumer kept as one shared instance; it casts each error to Throwable and
 * logs it at debug level through Timber instead of rethrowing it.
 */
package com.ixvoza.android.ui.registration.account;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

final class IntroLogErrorConsumer implements Consumer {
  private static final IntroLogErrorConsumer INSTANCE=new IntroLogErrorConsumer();

  private IntroLogErrorConsumer(){
  }

  public static Consumer getInstance(){
    return INSTANCE;
  }

  @Override
  public void accept(Object error){
    Timber.d((Throwable)error);
  }
}
