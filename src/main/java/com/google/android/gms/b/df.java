/*
 * Runnable that, when run, passes its stored boolean to outer's b.a method.
 */
package com.google.android.gms.b;

final class df implements Runnable {
  private de b;
  private boolean a;

  df(de outer, boolean enabled) {
    this.b = outer;
    this.a = enabled;
  }

  @Override
  public final void run() {
    b.b.a(this.a);
  }
}
