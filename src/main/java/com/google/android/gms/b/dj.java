/*
 * Long setting kept in SharedPreferences under a required key, loaded lazily once and then cached.
 */
package com.google.android.gms.b;

import android.content.SharedPreferences;

public final class dj {
  private final String a;
  private boolean c;
  private final long b;
  private dg e;
  private long d;

  public dj(dg store, String key, long defaultValue) {
    this.e = store;
    com.google.android.gms.common.internal.af.a(key);
    this.a = key;
    this.b = defaultValue;
  }

  /**
   * The first call loads the stored value, or the default if absent.
   */
  public final long a() {
    if (!c) {
      c = true;
      d = e.D().getLong(a, b);
    }
    return d;
  }

  /**
   * Saves asynchronously through apply and refreshes the cached value immediately.
   */
  public final void a(long value) {
    SharedPreferences.Editor edit = e.D().edit();
    edit.putLong(a, value);
    edit.apply();
    this.d = value;
  }
}
