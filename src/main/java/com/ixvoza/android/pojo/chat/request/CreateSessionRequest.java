/*
 * Assembles the body for creating a chat session from a billing customer. The constructor adds
 * three engagement attributes in order: customer info (type, id and comma-joined subscriber
 * roles), personal info (names, subscriber phone contacts and the default locale) and search
 * keywords (network type and device model). Customer type and names come from chatInformation when
 * it is present, otherwise from the chat destination's use case. App details carry fixed OS,
 * version and family values plus the device IP address when one is found.
 */
package com.ixvoza.android.pojo.chat.request;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Subscriber;
import com.ixvoza.android.util.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CreateSessionRequest {

    private static final String CUSTOMER_TYPE_DEVELOPER = "developer";


    /**
     * Fixed app type sent with every request.
     */
    private final String appType = "EXTERNAL";
    private AppDetails appDetails = new AppDetails();
    private List<String> consumerSections = new ArrayList<String>();
    private List<EngagementAttribute> engagementAttributes = new ArrayList<EngagementAttribute>();

    public CreateSessionRequest(BillingCustomer billingCustomer) {
        // The only consumer section ever added.
        consumerSections.add("inApp");

        final CustomerInfoEngagementAttribute cen = new CustomerInfoEngagementAttribute();
        // Without chat information the values come from the chat destination's use case
        boolean hasChatInfo = billingCustomer.support.chatInformation != null;
        if(hasChatInfo) {
            cen.info.ctype = billingCustomer.support.chatInformation.customerType;
        } else {
            cen.info.ctype = billingCustomer.support.chatDestination.usecase.getValueForKey("customerType");
        }

        cen.info.customerId = billingCustomer.getId();
        // The role is the subscribers' role names joined by commas; see getRole.
        cen.info.role = getRole(billingCustomer);
        engagementAttributes.add(cen);

        final PersonalInfoEngagementAttribute personalInfoEngagementAttribute = new PersonalInfoEngagementAttribute();
        personalInfoEngagementAttribute.personal.firstname = hasChatInfo ?
                billingCustomer.support.chatInformation.firstName : billingCustomer.support.chatDestination.usecase.getValueForKey("firstName");
        personalInfoEngagementAttribute.personal.lastname = hasChatInfo ?
                billingCustomer.support.chatInformation.lastName : billingCustomer.support.chatDestination.usecase.getValueForKey("lastName");
        personalInfoEngagementAttribute.personal.contacts = getContacts(billingCustomer);
        // Locale.toString gives the language and country joined by an underscore, for example
        // nl_NL.
        personalInfoEngagementAttribute.personal.language = Locale.getDefault().toString();
        engagementAttributes.add(personalInfoEngagementAttribute);

        NetworkInfo networkInfo = NetUtils.getActiveNetworkInfo();
        String ipAddress = NetUtils.getIpAddress(true);
        if (ipAddress != null) {
            appDetails.ipAddress = ipAddress;
        }
        List<String> keywords = new ArrayList<String>();
        // A Wi-Fi connection, for example, yields the keyword networkType:Wifi.
        String networkTypeAsString = getNetworkTypeAsString(networkInfo.getType());
        keywords.add("networkType:" + networkTypeAsString);
        keywords.add("deviceType:" + getDeviceType());

        // This is added last, so the attribute list order is customer info, personal info, search
        // info.
        engagementAttributes.add(new SearchInfoEngagementAttribute(keywords));
    }

    private String getNetworkTypeAsString(int type) {
        String res;
        // Only mobile and Wi-Fi get their own names; any other connection type falls to the
        // default label.
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                res = "Mobile";
                break;
            case ConnectivityManager.TYPE_WIFI:
                res = "Wifi";
                break;
            default:
                res = "Onbekend";
                break;
        }
        return res;
    }

    private String getDeviceType() {
        // The device model name as reported by the platform build info.
        return Build.MODEL;
    }

    /**
     * Joins subscriber role names with commas; for example, roles owner and user give owner,user.
     * The loop iterates subscribers directly, so it expects a non-null list.
     */
    private String getRole(BillingCustomer billingCustomer) {
        StringBuilder sb = new StringBuilder();
        for (Subscriber subscriber : billingCustomer.subscribers) {
            sb.append(subscriber.roleName);
            sb.append(",");
        }

        // Drops the trailing comma. The check skips this when there were no subscribers, so an
        // empty list yields an empty string instead of failing on index -1.
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Returns null, not an empty list, when subscribers is null or empty; otherwise it returns one
     * Contact per subscriber msisdn, in list order.
     */
    private List<Contact> getContacts(BillingCustomer billingCustomer) {
        List<Contact> contacts = null;

        final List<Subscriber> subscribers = billingCustomer.subscribers;
        if (subscribers != null && subscribers.size() > 0) {
            contacts = new ArrayList<Contact>(subscribers.size());

            for (Subscriber subscriber : billingCustomer.subscribers) {
                contacts.add(new Contact(subscriber.msisdn));
            }
        }

        return contacts;
    }

    /**
     * Defaults serialized as the app details. osVersion is read from the platform when the outer
     * request constructs this object.
     */
    private class AppDetails {
        public String os = "ANDROID";
        public String osVersion = Build.VERSION.RELEASE;
        /**
         * Fixed version string, not read from the installed package.
         */
        public String appVersion = "5.31.1";
        public String deviceFamily = "MOBILE";
        public String ipAddress = "0.0.0.0";
    }

    /**
     * Base for the attribute entries. Each subclass sets type in its constructor to tag which
     * payload it carries.
     */
    private abstract class EngagementAttribute {
        public String type;
    }

    /**
     * Payload tagged ctmrinfo, holding customer type, id and role.
     */
    private class CustomerInfoEngagementAttribute extends EngagementAttribute {

        CustomerInfo info;

        CustomerInfoEngagementAttribute() {
            type = "ctmrinfo";
            info = new CustomerInfo();
        }

        private class CustomerInfo {
            String ctype;
            String customerId;
            String role;
        }
    }

    /**
     * Payload tagged personal, holding names, contacts and language.
     */
    private class PersonalInfoEngagementAttribute extends EngagementAttribute {

        PersonalInfo personal;

        PersonalInfoEngagementAttribute() {
            type = "personal";
            personal = new PersonalInfo();
        }

        private class PersonalInfo {
            String firstname;
            String lastname;
            List<Contact> contacts;
            String language;
        }
    }

    /**
     * Payload tagged searchInfo, holding the keyword strings built in the constructor.
     */
    private class SearchInfoEngagementAttribute extends EngagementAttribute {
        List<String> keywords;

        SearchInfoEngagementAttribute(List<String> keywords) {
            type = "searchInfo";
            this.keywords = keywords;
        }
    }

    /**
     * One phone number per subscriber, built in getContacts.
     */
    private class Contact {
        public String phone;

        public Contact(String phone) {
            this.phone = phone;
        }
    }
}
