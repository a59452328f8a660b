/*
 * Single shared Rx error consumer for the MSISDN screen; it casts each error to Throwable and logs
 * it at debug level with Timber, so the error goes no further.
 */
package com.ixvoza.android.ui.registration.account;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

final class MsisdnLogErrorConsumer implements Consumer {
  private static final MsisdnLogErrorConsumer INSTANCE=new MsisdnLogErrorConsumer();

  private MsisdnLogErrorConsumer(){
  }

  public static Consumer getInstance(){
    return INSTANCE;
  }

  @Override
  public void accept(Object error){
    Timber.d((Throwable)error);
  }
}
