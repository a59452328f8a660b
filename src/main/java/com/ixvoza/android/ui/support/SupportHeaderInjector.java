/*
 * Static setters that write their argument directly into a SupportHeader field; each call
 * overwrites the previous value without a null check.
 */
package com.ixvoza.android.ui.support;

import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.chat.ChatSession;

/**
 * Stores the header's AccountSession and ChatSession.
 */
public final class SupportHeaderInjector {
  public static void injectAccountSession(SupportHeader instance, AccountSession accountSession) {
    instance.accountSession = accountSession;
  }

  public static void injectChatSession(SupportHeader instance, ChatSession chatSession) {
    instance.chatSession = chatSession;
  }
}
