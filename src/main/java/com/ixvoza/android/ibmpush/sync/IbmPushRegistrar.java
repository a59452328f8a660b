/*
 * Publishes the user's notification choices and account identities to MCE as user attributes.
 * updateAttributes sends Yes/No tags through updateUserAttributes. resetUserAttributes first
 * deletes every known attribute name: three opt-in flags, plus Email, BillingCustomerId,
 * SubscriberId and CTN numbered 1 to 10. Only after that delete succeeds does it rebuild the set
 * from preferences and stored accounts and write it with setUserAttributes. If the delete fails,
 * the old attributes stay and nothing is written.
 */
package com.ixvoza.android.ibmpush.sync;

import android.accounts.Account;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.AttributesOperation;
import com.ibm.mce.sdk.api.attribute.StringAttribute;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Subscriber;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Helper class to communicate with the IBM push api
 *
 */
public final class IbmPushRegistrar {

    /**
     * The names must cover every name buildAttributes can produce, so the delete clears any slot
     * an earlier reset filled. Three flags plus four names for each of 10 slots gives 43 names.
     */
    private static List<String> getAttributeNames() {
        List<String> names = new ArrayList<>(42);
        names.add("OptInPracticalAffairs");
        names.add("OptInTips");
        names.add("PushEnabledOnDevice");

        for (int i = 1; i <= 10; i++) {
            names.add(String.format("Email_%s", i));
            names.add(String.format("BillingCustomerId_%s", i));
            names.add(String.format("SubscriberId_%s", i));
            names.add(String.format("CTN_%s", i));
        }

        return names;
    }

    private static List<Attribute> buildAttributes(Context context, AccountSession accountSession, BillingCustomerStore billingCustomerStore, AccountPreferences accountPreferences) {
        List<Attribute> attributes = new LinkedList<>();
        // The three flags come first, as Yes/No strings. PushEnabledOnDevice reflects whether the
        // system allows this app's notifications.
        attributes.add(IbmPushTag.createAttribute("OptInPracticalAffairs", accountPreferences.isNotificationPushesEnabled()));
        attributes.add(IbmPushTag.createAttribute("OptInTips", accountPreferences.isCommercialPushesEnabled()));
        attributes.add(IbmPushTag.createAttribute("PushEnabledOnDevice", NotificationManagerCompat.from(context).areNotificationsEnabled()));

        // The next slot number, starting at 1. It is shared across all accounts and billing
        // customers, so slots are numbered without gaps.
        int attributeCount = 1;

        for (Account account : accountSession.getAccounts()) {
            // Accounts without a stored password contribute no slots.
            if (!hasPassword(accountSession, account)) {
                continue;
            }

            String email = accountSession.getAccountName(account);
            // Each subscriber of each billing customer fills one slot with four attributes, and
            // the account's email repeats for every one of them. Example: two customers with 2 and
            // 1 subscribers fill slots 1, 2 and 3.
            for (BillingCustomer billingCustomer : billingCustomerStore.getCustomers(account)) {
                for (Subscriber subscriber : billingCustomer.subscribers) {
                    String emailKey = String.format("Email_%s", attributeCount);
                    String billingCustomerIdKey = String.format("BillingCustomerId_%s", attributeCount);
                    String subscriberIdKey = String.format("SubscriberId_%s", attributeCount);
                    String ctnKey = String.format("CTN_%s", attributeCount);

                    StringAttribute emailValue = new StringAttribute(emailKey, email);
                    StringAttribute billingCustomerValue = new StringAttribute(billingCustomerIdKey, billingCustomer.getId());
                    StringAttribute subscriberIdValue = new StringAttribute(subscriberIdKey, subscriber.subscriberId);
                    StringAttribute ctnValue = new StringAttribute(ctnKey, subscriber.msisdn);

                    attributes.add(emailValue);
                    attributes.add(billingCustomerValue);
                    attributes.add(subscriberIdValue);
                    attributes.add(ctnValue);

                    // Filling slot 10 raises the count to 11 and returns at once, so any further
                    // subscribers are dropped and the list holds 3 + 40 attributes.
                    if (++attributeCount > 10) {
                        // only 10 numbered attribute slots exist
                        return attributes;
                    }
                }
            }
        }

        // With fewer than ten subscribers the higher slots are left unset; the delete that runs
        // first is what removes their old values.
        return attributes;
    }

    private static boolean hasPassword(AccountSession accountSession, Account account) {
        return accountSession.hasPassword(account);
    }

    /**
     * set permission attribute on ibm push
     *
     * @param context Context
     * @param tags IBMPushTags
     */
    public static void updateAttributes(final Context context, IbmPushTag... tags) {
        // With no tags, no request is made.
        if (tags.length >= 1) {
            List<Attribute> attributes = new ArrayList<>(tags.length);
            for (IbmPushTag pushTag : tags) {
                attributes.add(pushTag.toAttribute());
            }

            // The result is not acted on, because IbmPushCallback's handlers are empty.
            MceSdk.getAttributesClient(false).updateUserAttributes(context, attributes, new IbmPushCallback());
        }
    }

    @Deprecated
    public static void updateAttribute(Context context, String key, boolean value) {
        // Wraps the single flag in a tag and sends it through updateAttributes.
        updateAttributes(context, new IbmPushTag(key, value));
    }

    public static void resetUserAttributes(final Context context, final AccountSession accountSession, final BillingCustomerStore billingCustomerStore, final AccountPreferences accountPreferences) {
        List<String> oldNames = getAttributeNames();
        // Deleting first clears slots from an earlier, larger set of accounts that the rebuild
        // would not overwrite.
        MceSdk.getAttributesClient(false).deleteUserAttributes(context, oldNames, new OperationCallback() {
            @Override
            public void onFailure(Object obj, OperationResult res) {
                onDeleteFailed((AttributesOperation) obj, res);
            }

            @Override
            public void onSuccess(Object obj, OperationResult res) {
                onDeleteSucceeded((AttributesOperation) obj, res);
            }

            public void onDeleteSucceeded(AttributesOperation operation, OperationResult result) {
                // The list is built only now, after the delete, so it reflects accounts and
                // preferences at this moment and cannot be removed by that delete.
                List<Attribute> attributes = buildAttributes(context, accountSession, billingCustomerStore, accountPreferences);
                MceSdk.getAttributesClient(false).setUserAttributes(context, attributes, new IbmPushCallback());
            }

            // After a failed delete nothing is rebuilt or written.
            public void onDeleteFailed(AttributesOperation operation, OperationResult result) {}
        });
    }
}
