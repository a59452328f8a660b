package com.ixvoza.android.ui;

import com.ixvoza.android.components.chat.ChatPresenter2;
import com.ixvoza.android.components.helper.LocalizationManager;

public final class BaseActivityInjector {

    public static void injectErrorHandler(BaseActivity activity, LocalizationManager errorHandler) {
        activity.errorHandler = errorHandler;
    }

    public static void injectMessageBus(BaseActivity activity, ChatPresenter2 messageBus) {
        activity.messageBus = messageBus;
    }
}
