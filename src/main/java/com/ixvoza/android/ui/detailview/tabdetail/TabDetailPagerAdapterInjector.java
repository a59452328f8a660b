/*
 * Sets the adapter's two package-private injected fields directly: the customer store goes into
 * store and the localization manager into strings, under the setter names the component calls.
 */
package com.ixvoza.android.ui.detailview.tabdetail;

import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * Static setters for TabDetailPagerAdapter's injected fields, under the names DaggerAppComponent
 * calls.
 */
public final class TabDetailPagerAdapterInjector {

    public static void injectTokenStore(TabDetailPagerAdapter target, BillingCustomerStore value) {
        target.store = value;
    }

    public static void injectPreferences(TabDetailPagerAdapter target, LocalizationManager value) {
        target.strings = value;
    }
}
