package com.ixvoza.android.ui.support;

import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.chat.ChatSession;

/**
 * Stores an AccountSession as featureToggle and a ChatSession as destinationStore on the header.
 */
public final class SupportHeaderInjector {
  public static void injectFeatureToggle(SupportHeader instance, AccountSession featureToggle) {
    instance.featureToggle = featureToggle;
  }

  public static void injectDestinationStore(SupportHeader instance, ChatSession destinationStore) {
    instance.destinationStore = destinationStore;
  }
}
