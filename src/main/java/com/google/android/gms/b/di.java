/*
 * Boolean setting kept in SharedPreferences under a required key, loaded lazily once and then
 * cached.
 */
package com.google.android.gms.b;

import android.content.SharedPreferences;

public final class di {
  private final String a;
  private boolean c;
  private dg e;
  private boolean d;
  private final boolean b;

  public di(dg store, String key, boolean defaultValue) {
    this.e = store;
    com.google.android.gms.common.internal.af.a(key);
    this.a = key;
    this.b = defaultValue;
  }

  /**
   * Writes asynchronously through apply and updates the cache, so later reads need no reload.
   */
  public final void a(boolean enabled) {
    SharedPreferences.Editor edit = e.D().edit();
    edit.putBoolean(a, enabled);
    edit.apply();
    d = enabled;
  }

  /**
   * The first call loads the stored value, or the default if absent.
   */
  public final boolean a() {
    if (!c) {
      c = true;
      d = e.D().getBoolean(a, b);
    }
    return d;
  }
}
