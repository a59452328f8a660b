/*
 * Static setters that assign ChatPresenter's three package-private dependencies: the API service,
 * the localization catalog and the billing customer store. They must run before attach or any
 * request uses those fields.
 */
package com.ixvoza.android.components.chat;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.api.ApiService;

public final class ChatPresenterInjector {
    public static void injectChatApi(ChatPresenter instance, ApiService chatApi) {
        instance.chatApi = chatApi;
    }

    public static void injectMessageCatalog(ChatPresenter instance,
                                            LocalizationManager messageCatalog) {
        instance.messageCatalog = messageCatalog;
    }

    public static void injectCustomerStore(ChatPresenter instance, BillingCustomerStore store) {
        instance.customerStore = store;
    }
}
