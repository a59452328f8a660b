/*
 * Static setters that assign PdfDownloadActivity's injected fields directly; they must share its
 * package because those fields are package-private.
 */
package com.ixvoza.android.ui.bills;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;

public final class PdfDownloadActivityInjector {
  public static void setNetworkService(final PdfDownloadActivity target, ApiClient networkService) {
    target.networkService = networkService;
  }

  public static void setLocalizer(final PdfDownloadActivity target, LocalizationManager localizer) {
    target.localizer = localizer;
  }
}
