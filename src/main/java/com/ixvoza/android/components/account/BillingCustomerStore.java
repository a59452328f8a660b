/*
 * Keeps the billing customers of each device account, plus per-account choices about them, in
 * AccountManager user data, and holds one active subscriber in memory. Every read reloads the list
 * through BillingCustomerStorage. Every write loads the list fresh, changes the entries equal to
 * the given customer, and saves the whole list back, so changes a caller made to its own customer
 * object are never saved by themselves. Most methods work on the account currently selected in
 * AccountSession, while the finders, getSegments and getRoleNames take or walk accounts
 * explicitly. The active customer is the one whose id matches the stored last-used id, or else the
 * first one.
 */
package com.ixvoza.android.components.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Subscriber;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFNotification;
import com.ixvoza.android.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BillingCustomerStore {

    private final AccountManager accountManager;
    private final AccountSession accountProvider;
    /**
     * Held only in memory, so it is not stored with the account and stays null until
     * setActiveSubscriber runs; AnalyticsTracker reads it to tag events.
     */
    private Subscriber activeSubscriber;

    public BillingCustomerStore(AccountManager accountManager, AccountSession accountProvider) {
        this.accountManager = accountManager;
        this.accountProvider = accountProvider;
    }

    public List<BillingCustomer> getCustomers() {
        return BillingCustomerStorage.loadBillingCustomers(accountManager, accountProvider.getSelectedAccount());
    }

    public List<BillingCustomer> getCustomers(Account account) {
        return BillingCustomerStorage.loadBillingCustomers(accountManager, account);
    }

    /**
     * Walks the selected account's customers in stored order and rereads the last-used id from
     * AccountManager on each step. For ids A and B with last-used B the result is B; with
     * last-used C there is no match and the first customer, A, is returned; an empty list gives
     * null.
     */
    public BillingCustomer getActiveCustomer(){
        List<BillingCustomer> customers = getCustomers();
        for (BillingCustomer customer : customers) {
            if(customer.getId().equals(getLastUsedId())){
                return customer;
            }
        }

        if(!customers.isEmpty()) {
            return customers.get(0);
        } else {
            return null;
        }
    }

    /**
     * This id decides which customer getActiveCustomer returns, which one dismissNotification
     * updates, and which one shouldSwitchDefault counts.
     */
    public void setLastUsedId(String id) {
        accountManager.setUserData(accountProvider.getSelectedAccount(), "account_billing_customer_last_used_id", id);
    }

    public boolean isDefaultSet() {
        // A missing value reads as false, because Boolean.valueOf(null) is false.
        return Boolean.valueOf(accountManager.getUserData(accountProvider.getSelectedAccount(), "account_billing_customer_default_set"));
    }

    public String getDefaultId() {
        // The id key also holds the candidate written by shouldSwitchDefault, so the id is
        // returned only once the set flag is true and is null before that.
        return isDefaultSet() ? accountManager.getUserData(accountProvider.getSelectedAccount(), "account_billing_customer_default_id") : null;
    }

    public void setDefaultCustomer(BillingCustomer customer) {

        // Clearing only the flag is enough, because getDefaultId checks the flag first; the old id
        // stays stored.
        if(customer == null) {
            accountManager.setUserData(accountProvider.getSelectedAccount(), "account_billing_customer_default_set", Boolean.toString(false));
        }else {
            accountManager.setUserData(accountProvider.getSelectedAccount(), "account_billing_customer_default_id", customer.getId());
            accountManager.setUserData(accountProvider.getSelectedAccount(), "account_billing_customer_default_set", Boolean.toString(true));
        }
    }


    /**
     * Counts only while no default is set and otherwise returns false without touching storage. A
     * customer other than the last-used one becomes the candidate with count 1, while the
     * last-used customer advances the count. The customer must be non-null. A true result only
     * reports that the threshold was reached; the default is not set here.
     */
    public boolean shouldSwitchDefault(BillingCustomer customer) {
        boolean switchCustomer = false;
        if(!isDefaultSet()){

            String lastUsedId = getLastUsedId();

            if(customer.getId().equals(lastUsedId)){
                switchCustomer = advanceDefaultCount();
            } else {
              setDefaultCandidate(customer.getId());
            }
        }
        return switchCustomer;
    }


    /**
     * A missing or non-numeric stored count is treated as 0, then one is added. Reaching 3 stores
     * 0 and returns true, and any other value is stored as is. Starting from 1, the first call
     * stores 2 and the next returns true.
     */
    private boolean advanceDefaultCount() {
        boolean switchCustomer = false;
        String value = accountManager.getUserData(accountProvider.getSelectedAccount(), "account_billing_customer_default_count");
        int count = 0;

        try {
            count = Integer.parseInt(value);
        } catch (NumberFormatException ignored) {}

        count++;

        if (count == 3) {
            accountManager.setUserData(accountProvider.getSelectedAccount(), "account_billing_customer_default_count", Integer.toString(0));
            switchCustomer = true;
        }else{
            accountManager.setUserData(accountProvider.getSelectedAccount(), "account_billing_customer_default_count", Integer.toString(count));
        }
        return switchCustomer;
    }

    /**
     * Writes into the same id key that setDefaultCustomer uses, and getDefaultId hides it while
     * the set flag is false.
     */
    private void setDefaultCandidate(String id) {
        accountManager.setUserData(accountProvider.getSelectedAccount(), "account_billing_customer_default_id", id);
        accountManager.setUserData(accountProvider.getSelectedAccount(), "account_billing_customer_default_count",  Integer.toString(1));
    }


    public String getLastUsedId() {
        return accountManager.getUserData(accountProvider.getSelectedAccount(), "account_billing_customer_last_used_id");
    }


    /**
     * Also marks labels as set on the matching entries; when nothing matches, the list is saved
     * unchanged.
     */
    public void setSubscribers(BillingCustomer customer, List<Subscriber> subscribers) {
        List<BillingCustomer> billingCustomers = getCustomers();
        for (BillingCustomer billingCustomer : billingCustomers) {
            if(billingCustomer.equals(customer)){
                billingCustomer.subscribers = subscribers;
                billingCustomer.areLabelsSet = true;
            }
        }
        BillingCustomerStorage.saveBillingCustomers(accountManager, accountProvider.getSelectedAccount(), billingCustomers);
    }

    /**
     * The argument is compared with subscriberId. A match with an empty display name gives the
     * label, so displayName "" with label "Work" returns "Work". No match, or no subscriber list,
     * returns the argument itself.
     */
    public String getSubscriberDisplayName(String msisdn) {
        BillingCustomer billingCustomer = getActiveCustomer();
        List<Subscriber> subscribers = billingCustomer.subscribers;

        if(subscribers != null) {
            for (Subscriber subscriber : subscribers) {
                if(subscriber.subscriberId.equals(msisdn)){
                    return TextUtils.isEmpty(subscriber.displayName) ? subscriber.label : subscriber.displayName;
                }
            }
        }
        return msisdn;
    }

    /**
     * True exactly when getSubscriberDisplayName would return a display name rather than a label
     * or the argument.
     */
    public boolean hasSubscriberDisplayName(String msisdn) {
        BillingCustomer billingCustomer = getActiveCustomer();
        List<Subscriber> subscribers = billingCustomer.subscribers;

        if(subscribers != null) {
            for (Subscriber subscriber : subscribers) {
                if(subscriber.subscriberId.equals(msisdn)){
                    return !TextUtils.isEmpty(subscriber.displayName);
                }
            }
        }
        return false;
    }

    /**
     * A matching subscriber's label is returned even when it is null or empty; only a missing
     * match falls back to the argument.
     */
    public String getSubscriberLabel(String msisdn) {
        BillingCustomer billingCustomer = getActiveCustomer();
        List<Subscriber> subscribers = billingCustomer.subscribers;

        if(subscribers != null) {
            for (Subscriber subscriber : subscribers) {
                if(subscriber.subscriberId.equals(msisdn)){
                    return subscriber.label;
                }
            }
        }
        return msisdn;
    }

    public void markLabelsSet(BillingCustomer customer) {
        List<BillingCustomer> billingCustomers = getCustomers();
        for (BillingCustomer billingCustomer : billingCustomers) {
            if(billingCustomer.equals(customer)){
                billingCustomer.areLabelsSet = true;
            }
        }
        BillingCustomerStorage.saveBillingCustomers(accountManager, accountProvider.getSelectedAccount(), billingCustomers);
    }

    public void setPhotoFilePath(BillingCustomer customer, String photo) {
        List<BillingCustomer> billingCustomers = getCustomers();
        for (BillingCustomer billingCustomer : billingCustomers) {
            if(billingCustomer.equals(customer)){
                // An empty path is stored as null, so empty and absent read the same afterwards.
                billingCustomer.setPhotoFilePath(TextUtils.isEmpty(photo) ? null : photo);
            }
        }
        BillingCustomerStorage.saveBillingCustomers(accountManager, accountProvider.getSelectedAccount(), billingCustomers);
    }

    public void setChatSessionVisitorId(BillingCustomer customer, String id) {
        List<BillingCustomer> billingCustomers = getCustomers();
        for (BillingCustomer billingCustomer : billingCustomers) {
            if(billingCustomer.equals(customer)){
                billingCustomer.chatSessionVisitorId = id;
            }
        }
        BillingCustomerStorage.saveBillingCustomers(accountManager, accountProvider.getSelectedAccount(), billingCustomers);
    }

    public Intent createDashboardIntent(Context context, AnalyticsTracker analytics) {
        return createDashboardIntent(context, getActiveCustomer(), analytics);
    }

    public Intent createDashboardIntent(Context context,BillingCustomer billingCustomer, AnalyticsTracker analytics) {
        VFDestination destination = billingCustomer.dashboardDestination;

        // An empty title is filled in place on the destination with the active customer's label
        // before the intent is built; the store is not saved here.
        if(TextUtils.isEmpty(destination.api.title)){
            destination.api.title = getActiveCustomer().getLabel();
        }

        return createDestinationIntent(context, analytics, destination);
    }

    public Intent createDestinationIntent(final Context context, AnalyticsTracker analytics, VFDestination destination) {
        // Every destination gets the default colour from ColorUtils.
        return DestinationNavigator.createIntent(context, destination, ColorUtils.getDefaultColor(), analytics);
    }

    public void dismissNotification(VFNotification notification) {
        // Empty ids are ignored.
        if(TextUtils.isEmpty(notification.id)) {
            return;
        }
        List<BillingCustomer> billingCustomers = getCustomers();
        for (BillingCustomer billingCustomer : billingCustomers) {
            // Only the customer whose id equals the stored last-used id gets the id; when none
            // matches, the list is saved without change. The list is created on first use, and a
            // repeated id is appended again.
            if(billingCustomer.getId().equals(getLastUsedId())){
                if(billingCustomer.dismissedNotificationIds == null){
                    billingCustomer.dismissedNotificationIds = new ArrayList<>();
                }

                billingCustomer.dismissedNotificationIds.add(notification.id);
            }
        }
        BillingCustomerStorage.saveBillingCustomers(accountManager, accountProvider.getSelectedAccount(), billingCustomers);
    }

    public List<String> getDismissedNotificationIds() {
        BillingCustomer activeCustomer = getActiveCustomer();
        // Never returns null: when there is no active customer or no stored list, a new empty list
        // is returned and is not saved.
        return activeCustomer != null && activeCustomer.dismissedNotificationIds != null ? activeCustomer.dismissedNotificationIds : new ArrayList<String>();
    }

    /**
     * Searches the given account rather than the selected one. Customers are tried in stored
     * order, so the earliest customer that owns any of the numbers is returned; null when none
     * matches.
     */
    public BillingCustomer findCustomerByMsisdn(Account account, String[] msisdns) {

        List<BillingCustomer> billingCustomers = getCustomers(account);

        // first match wins
        for (BillingCustomer billingCustomer: billingCustomers) {
            for (Subscriber subscriber: billingCustomer.subscribers) {
                for (String msisdn: msisdns) {
                    if (subscriber.msisdn.equals(msisdn))
                        return billingCustomer;
                }
            }
        }

        return null;
    }

    /**
     * Uses the given account and returns the first customer whose id equals the argument, or null.
     */
    public BillingCustomer findCustomerById(Account account, String ctn) {

        List<BillingCustomer> billingCustomers = getCustomers(account);

        for (BillingCustomer billingCustomer: billingCustomers) {
            if (billingCustomer.getId().equals(ctn)) {
                return billingCustomer;
            }
        }

        return null;
    }

    /**
     * Adds one entry per customer across every account, in account order and then stored order,
     * keeping duplicates and null segments.
     */
    public List<String> getSegments() {
        List<String> segments = new ArrayList<>();
        for (Account account : accountProvider.getAccounts()) {
            for (BillingCustomer customer : getCustomers(account)) {
                segments.add(customer.segment);
            }
        }
        return segments;
    }



    /**
     * Works like getSegments, but adds one entry per subscriber of each customer.
     */
    public List<String> getRoleNames () {
        List<String> roleNames = new ArrayList<>();
        for (Account account: accountProvider.getAccounts()) {
            for (BillingCustomer customer: getCustomers(account)) {
                for (Subscriber subscriber: customer.subscribers) {
                    roleNames.add(subscriber.roleName);
                }
            }
        }
        return roleNames;
    }

    /**
     * This is the subscriber whose number AnalyticsTracker hashes and whose id it tags onto
     * Firebase events.
     */
    public void setActiveSubscriber(Subscriber subscriber) {
        activeSubscriber = subscriber;
        Timber.i("Active subscriber is now: %s", activeSubscriber);
    }

    public Subscriber getActiveSubscriber() {
    return activeSubscriber;
}

}
