/*
 * Stateless RxJava Consumer, shared as a single instance, that logs each received Throwable at
 * debug level through Timber.
 */
package com.ixvoza.android.ui.registration.product;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

final class ErrorLoggerTwo implements Consumer {
  private static final ErrorLoggerTwo INSTANCE = new ErrorLoggerTwo();

  private ErrorLoggerTwo() {
  }

  @Override
  public void accept(Object value) {
    // A value that is not a Throwable throws ClassCastException here.
    Timber.d((Throwable) value);
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }
}
