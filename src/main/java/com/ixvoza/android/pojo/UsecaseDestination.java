/*
 * Describes where an action leads, as a destination type plus a list of MetaData key and value
 * pairs that the accessors search by key. Lookups scan the list in order and stop at the first
 * match, so when a key appears twice only its first entry is read or updated. getFullMetaUrl
 * builds on the url entry to produce an absolute address.
 */
package com.ixvoza.android.pojo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unused")
public class UsecaseDestination {

    /**
     * Key names meant for getValueForKey, containsKey and addOrUpdateKeyValue.
     */
    public static final String META_KEY_APP_URL = "appUrl";
    public static final String META_KEY_SCREEN_ID = "screenId";
    public static final String META_DESTINATION_URL = "urlToRetrieveDestination";
    public static final String META_KEY_USERNAME = "username";
    public static final String META_KEY_ID = "id";
    public static final String META_KEY_API_URL = "apiUrl";
    public static final String META_KEY_TITLE = "title";
    public static final String META_KEY_TARGET_CONTAINER_ID = "targetContainerId";
    public static final String META_KEY_MESSAGE = "message";
    public static final String META_KEY_STORE_URL = "storeUrl";
    public static final String META_KEY_PORTAL_URL = "portalUrl";
    public static final String META_KEY_BILLING_CUSTOMER_ID = "billingCustomerId";
    public static final String META_KEY_SUBSCRIBER_ID = "subscriberId";
    public static final String META_PARTY_ID = "partyId";
    public static final String META_KEY_NEW_EMAIL = "newEmail";
    public static final String META_KEY_EMAIL = "email";
    public static final String META_KEY_CONFIRMATION_TOKEN = "confirmationToken";
    public static final String META_KEY_PATH = "path";
    public static final String META_PREFILL_EMAIL = "prefillEmail";
    public static final String META_KEY_URL = "url";
    public static final String META_KEY_NAV_BAR_TITLE = "navbarTitle";
    public static final String META_KEY_PHONE_NUMBER = "phoneNumber";
    public static final String META_KEY_FLOW_TOKEN = "flowToken";
    public static final String META_HIDE_UNTIL = "hideUntil";
    public static final String META_KEY_OBJECT = "object";
    public static final String META_KEY_NUMBER = "number";
    public static final String META_INVITATION_CODE = "invitationCode";

    /**
     * Returns the value of the first entry whose key matches. It returns null when meta is null,
     * when no entry matches, or when the matching entry's value is null. The key must be non-null
     * because equals is called on it.
     */
    public String getValueForKey(String key) {
        if (meta != null) {
            for (MetaData m : meta) {
                if (key.equals(m.key)) {
                    return m.value;
                }
            }
        }
        return null;
    }

    /**
     * Unlike getValueForKey, this separates a key that is present with a null value (true) from a
     * key that is absent (false).
     */
    public boolean containsKey(String key) {
        if (meta != null) {
            for (MetaData m : meta) {
                if (key.equals(m.key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when there is no url entry; a relative path held there is made absolute against
     * the web base.
     */
    public String getFullMetaUrl() {
        final String urlContent = getValueForKey(META_KEY_URL);
        String url = null;
        if (urlContent != null) {
            url = urlContent;
            // Any value containing the text http anywhere is taken as already absolute and
            // returned unchanged.
            if (!url.contains("http")) {
                // Drops one leading slash because the base ends with one: /account becomes
                // account, which is then appended to the base.
                if (url.startsWith("/")) {
                    url = url.substring(1);
                }
                // The mobile site's host: the setting ixvoza.webBaseUrl when it is set (tests and the
                // start command point it at the stand-in server), else the production host.
                url = System.getProperty("ixvoza.webBaseUrl", "https://m.vodafone.nl/") + url;
            }
        }
        return url;
    }

    /**
     * Creates the list on first use, then changes the first entry with this key or appends a new
     * one, so repeated calls with the same key never add duplicates.
     */
    public void addOrUpdateKeyValue(String key, String value) {
        if (meta == null) {
            meta = new ArrayList<>();
        }

        MetaData updateMe = null;
        for (MetaData m : meta) {
            if (key.equals(m.key)) {
                updateMe = m;
                break;
            }
        }

        if (updateMe != null) {
            updateMe.value = value;
        } else {
            MetaData m = new MetaData();
            m.key = key;
            m.value = value;
            meta.add(m);
        }
    }

    public enum UsecaseDestinationType {
        internalwebview,
        signedinternalwebview,
        surveywebview,
        hybridwebview,
        hybridwebviewopenid,
        externalwebview,
        localmobiledatausage,
        confirmationaction,
        call,
        supportchat,
        changesubscriptionname,
        roamingcountries,
        storelocator,
        coveragemap,
        maintenancemap,
        fourgplanning,
        portalurl,
        externalportalurl,
        portalurlopenid,
        externalportalurlopenid,
        startchatbot,
        externalapp,
        apidestination,
        mbdonation,
        form,
        productregistrationmobileconfirmsms,
        productregistrationmobileaddviabearer,
        productregistrationmobileaddtoaccountviainvite,
        registrationcreateaccount,
        registrationmultictn,
        registrationlinkedaccount,
        registrationvalidatesms,
        registrationconfirm,
        registrationsuccessful,
        changeemailconfirm,
        registrationviainvite,
        registrationconfirmationpending,
        passwordreset,
        downloadpdf,
        containerupdate,
        qr,
        settings,
        settingsnotifications,
        changeavatar,
        maplongpress,
        onlinesupport,
        familydatasettings,
        reloadscreen,
        chatsurvey,
        survey,
        ibminbox

    }

    /**
     * May be null: every reader checks for null before scanning, and addOrUpdateKeyValue creates
     * the list on its first write.
     */
    private List<MetaData> meta;
    public UsecaseDestinationType type;

    /**
     * Returns the text "null" when meta is null, otherwise the list's toString.
     */
    public String getMetaAsString() {
        return String.valueOf(meta);
    }
}
