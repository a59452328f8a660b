/*
 * Loads and saves an account's billing customers as one Gson JSON string in the account's user
 * data, under a single key.
 */
package com.ixvoza.android.components.account;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvoza.android.pojo.BillingCustomer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class BillingCustomerStorage {

    private static final String KEY_BILLING_CUSTOMERS = "account_billing_customers";

    public static List<BillingCustomer> loadBillingCustomers(AccountManager am, Account account) {
        String billingCustomersJson = am.getUserData(account, KEY_BILLING_CUSTOMERS);
        // A missing key gives an empty mutable list, which mergeBillingCustomers treats as nothing
        // stored. The TypeToken keeps BillingCustomer as the element type.
        if (billingCustomersJson != null) {
            Type listType = new TypeToken<List<BillingCustomer>>() {
            }.getType();
            return new Gson().fromJson(billingCustomersJson, listType);
        } else {
            return new ArrayList<>();
        }
    }

    public static void saveBillingCustomers(AccountManager am, Account account, List<BillingCustomer> billingCustomers) {
        // The whole list replaces the previous value; a null list is written as the JSON text
        // null.
        String json = new Gson().toJson(billingCustomers);
        am.setUserData(account, KEY_BILLING_CUSTOMERS, json);
    }
}
