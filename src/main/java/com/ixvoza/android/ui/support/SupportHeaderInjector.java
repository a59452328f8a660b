package com.ixvoza.android.ui.support;

import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.chat.ChatPresenter;

/**
 * Stores an AccountSession as featureToggle and a ChatPresenter as destinationStore on the header.
 */
public final class SupportHeaderInjector {
  public static void injectFeatureToggle(SupportHeader instance, AccountSession featureToggle) {
    instance.featureToggle = featureToggle;
  }

  public static void injectDestinationStore(SupportHeader instance, ChatPresenter destinationStore) {
    instance.destinationStore = destinationStore;
  }
}
