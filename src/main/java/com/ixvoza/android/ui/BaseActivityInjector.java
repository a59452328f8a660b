/*
 * Assigns the two injected fields of a BaseActivity directly, which works because they are
 * package-private and this class shares their package.
 */
package com.ixvoza.android.ui;

import com.ixvoza.android.components.chat.ChatSession;
import com.ixvoza.android.components.helper.LocalizationManager;

public final class BaseActivityInjector {

    public static void injectErrorHandler(BaseActivity activity, LocalizationManager errorHandler) {
        activity.errorHandler = errorHandler;
    }

    public static void injectMessageBus(BaseActivity activity, ChatSession messageBus) {
        activity.messageBus = messageBus;
    }
}
