/*
 * Stateless RxJava Consumer, shared as a single instance, that logs each received Throwable at
 * debug level through Timber.
 */
package com.ixvoza.android.ui.registration.product;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

final class ErrorLoggerOne implements Consumer {
  private static final ErrorLoggerOne INSTANCE = new ErrorLoggerOne();

  private ErrorLoggerOne() {
  }

  @Override
  public void accept(Object value) {
    // A value that is not a Throwable throws ClassCastException.
    Timber.d((Throwable) value);
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }
}
