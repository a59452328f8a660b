package com.ixvoza.android.ui.support;

import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.chat.ChatPresenter2;

/**
 * Stores an AccountSession as featureToggle and a ChatPresenter2 as destinationStore on the header.
 */
public final class SupportHeaderInjector {
  public static void injectFeatureToggle(SupportHeader instance, AccountSession featureToggle) {
    instance.featureToggle = featureToggle;
  }

  public static void injectDestinationStore(SupportHeader instance, ChatPresenter2 destinationStore) {
    instance.destinationStore = destinationStore;
  }
}
