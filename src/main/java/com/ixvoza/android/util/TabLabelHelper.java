/*
 * Resolves tab labels and the active subscriber for tabs whose tabId is a subscriber id in the
 * BillingCustomerStore. A tab's own label wins. Otherwise the store's subscriber display name is
 * used, and failing that a localized unknown-name text.
 */
package com.ixvoza.android.util;

import android.text.TextUtils;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.pojo.Subscriber;
import com.ixvoza.android.pojo.VFTab;

import java.util.List;

public final class TabLabelHelper {

    public static CharSequence getTabLabel(VFTab tab, BillingCustomerStore store, LocalizationManager localization) {
        return resolveTabLabel(tab.tabLabel, tab.tabId, store, localization);
    }

    public static CharSequence getTabLabelIfPresent(VFTab tab, BillingCustomerStore store) {
        // Returns null when the store has no display name for the tab's id.
        return store.hasSubscriberDisplayName(tab.tabId) ? store.getSubscriberLabel(tab.tabId) : null;
    }

    public static void selectSubscriber(VFTab tab, BillingCustomerStore store) {
        if (tab != null) {
            List<Subscriber> subscribers = store.getActiveCustomer().subscribers;
            for (Subscriber subscriber : subscribers) {
                // With exactly one subscriber, that subscriber is selected whatever the tab id.
                // Otherwise the first subscriber whose id equals tabId is chosen.
                if ((tab.tabId != null && tab.tabId.equals(subscriber.subscriberId)) || subscribers.size() == 1) {
                    store.setActiveSubscriber(subscriber);
                    return;
                }
            }
        }
        // Reached for a null tab or when nothing matched, which clears the active subscriber.
        store.setActiveSubscriber(null);
    }

    public static CharSequence resolveTabLabel(
            String tabLabel,
            String tabId,
            BillingCustomerStore store,
            LocalizationManager localizationManager
    ) {
        CharSequence textLabel = tabLabel;
        if (TextUtils.isEmpty(tabLabel)) {
            // An empty or null display name falls through to the localized placeholder text.
            if (!TextUtils.isEmpty(store.getSubscriberDisplayName(tabId))) {
                textLabel = store.getSubscriberDisplayName(tabId);
            } else {
                textLabel = localizationManager.getHtml("general.overview.selector.unkown_name");
            }
        }
        return textLabel;
    }
}
