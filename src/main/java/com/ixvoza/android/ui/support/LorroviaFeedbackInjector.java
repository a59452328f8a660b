/*
 * Writes a LocalizationManager directly into a LorroviaFeedbackActivity's localizer field; a later
 * call overwrites it.
 */
package com.ixvoza.android.ui.support;

import com.ixvoza.android.components.helper.LocalizationManager;

public final class LorroviaFeedbackInjector {
  public static void injectLocalizer(LorroviaFeedbackActivity instance,
      LocalizationManager localizer) {
    instance.localizer = localizer;
  }
}
