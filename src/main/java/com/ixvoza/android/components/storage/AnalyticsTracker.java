/*
 * Builds a string-to-object map for each tracked page, action or error, logs it with Timber and
 * sends it to Adobe Analytics. It then adds the page or action name and sends the map to Firebase.
 * For a logged-in session, unless context reporting is suppressed, page and action events also
 * merge the active billing customer's default tracking data. Firebase gets only String values,
 * with keys normalised and values cleaned, plus a hashed phone number, a hashed customer id and
 * the subscriber id from BillingCustomerStore whenever any account exists. trackTracking also
 * fires a tracking pixel and push tracking, but only when cookies are allowed.
 */
package com.ixvoza.android.components.storage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.network.EmptyCallbacks;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.ibmpush.sync.IbmPushManager;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.Subscriber;
import com.ixvoza.android.pojo.Tracking;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Each page view, action and error goes to Adobe Analytics and to Firebase, tagged with market, version and
 * login status.
 */
public class AnalyticsTracker {

    private final BillingCustomerStore billingStore;
    private final AccountPreferences loginState;
    private final VodafoneApiService networkClient;
    private final AccountSession accountProvider;
    private final FirebaseAnalytics analytics;

    private final Context context;

    public AnalyticsTracker(Context context, BillingCustomerStore billingStore, AccountPreferences loginState, AccountSession accountProvider, VodafoneApiService networkClient, FirebaseAnalytics analytics) {
        // Runs before any field is assigned, so an override of initAnalytics sees all fields as
        // null.
        initAnalytics(context);
        this.accountProvider = accountProvider;
        this.billingStore = billingStore;
        this.loginState = loginState;
        this.networkClient = networkClient;
        this.context = context;
        this.analytics = analytics;
    }

    protected void initAnalytics(Context context) {
        // Adobe's Config is given the application context rather than the passed one.
        Config.setContext(context.getApplicationContext());
    }

    public void trackAction(String actionName, Kvp... vars) {
        trackAction(actionName, false, vars);
    }

    public void trackAction(String actionName, boolean dontReportContext, Kvp... vars) {

        // Vars go in first, so the market, version, login status and customer tracking keys added
        // next replace any var with the same key.
        Map<String, Object> data = toKvpMap(vars);
        addLocalData(dontReportContext, data, false);

        Timber.i("%s %s %s", "ACTION:" , actionName, data.toString());
        Analytics.trackAction(actionName, data);

        // Added after the Adobe call, so only the Firebase payload carries actionName. The Firebase
        // event name is the action name itself.
        data.put("actionName", actionName);
        sendFirebaseEvent(actionName, data);
    }

    public void trackPage(String page, String section, Kvp... vars) {
        trackPage(page, section, false, vars);
    }

    public void trackPage(String page, String section, boolean dontReportContext, Kvp... vars) {
        Map<String, Object> data = toKvpMap(vars);
        // Set before addLocalData, so customer tracking data with this same key would replace the
        // section.
        data.put("vfappcontent.AppSection", section);

        addLocalData(dontReportContext, data, true);

        Timber.i("%s %s %s", "STATE:" , page, data.toString());
        Analytics.trackState(page, data);

        // Only the Firebase payload gets the page name, and the Firebase event is always named
        // pageView.
        data.put("pageName", page);
        sendFirebaseEvent("pageView", data);
    }

    /**
     * Mutates and returns the given map. When context reporting is suppressed or no session is
     * active, the status is logged_out. Otherwise customer data is merged and the status is
     * logged_in, or user_not_found when building that data throws, in which case none of it is
     * merged.
     */
    private Map<String, Object> addLocalData(boolean dontReportContext, Map<String, Object> data, boolean isPageView) {
        data.put("vfappcontent.LocalMarket", "NL");
        data.put("vfappcontent.AppVersion", "5.31.1");

        if(dontReportContext || !loginState.isSessionActive()){
            data.put("vfappuser.VisitorLoginStatus", "logged_out");
        } else {
            try {
                data.putAll(customerTrackingData(isPageView));
                data.put("vfappuser.VisitorLoginStatus", "logged_in");
            } catch(Exception e) {
                data.put("vfappuser.VisitorLoginStatus", "user_not_found");
                Timber.d(e, "Could not addLocalData");
            }
        }
        return data;
    }

    private Map<String,Object> toKvpMap(Kvp[] vars) {
        // When two Kvps share a key, the later one replaces the earlier.
        Map<String, Object> res = new HashMap<String, Object>(vars.length);
        for (Kvp kvp : vars) {
            res.put(kvp.key, kvp.value);
        }
        return res;
    }

    /**
     * A null list gives an empty map.
     */
    private Map<String,Object> listToMap(List<Kvp> list) {
        Map<String, Object> data;
        if(list != null) {
            data = new HashMap<>(list.size());
            for (Kvp kvp : list) {
                data.put(kvp.key, kvp.value);
            }
        }else{
            data = new HashMap<>();
        }
        return data;
    }

    /**
     * Page views take the state data of the active customer's default tracking, and actions take
     * its action data. A missing customer, tracking or part gives an empty map.
     */
    private Map<String, Object> customerTrackingData(boolean isPageView) {
        Map<String, Object> data = new HashMap<>();
        BillingCustomer customer = billingStore.getActiveCustomer();

        if(customer != null) {
            if (isPageView && customer.defaultTracking != null && customer.defaultTracking.state != null) {
                data.putAll(listToMap(customer.defaultTracking.state.data));
            }

            if (!isPageView && customer.defaultTracking != null && customer.defaultTracking.action != null) {
                data.putAll(listToMap(customer.defaultTracking.action.data));
            }
        }
        return data;
    }

    /**
     * Unlike trackPage, local data goes in before the server's data, so server keys override
     * market, version and login status. State and action are each sent when present, and a null
     * argument does nothing.
     */
    public void trackTracking(Tracking vfTracking) {
        if(vfTracking != null) {
            if(vfTracking.state != null) {
                Map<String, Object> data = new HashMap<>();
                addLocalData(false, data, true);

                if(vfTracking.state.data != null) {
                    data.putAll(listToMap(vfTracking.state.data));
                }
                Timber.i("%s %s %s", "STATE:" , vfTracking.state.name, data.toString());
                Analytics.trackState(vfTracking.state.name, data);

                data.put("pageName", vfTracking.state.name);
                sendFirebaseEvent("pageView", data);
            }

            if(vfTracking.action != null) {
                Map<String, Object> data = new HashMap<>();
                addLocalData(false, data, false);

                if(vfTracking.action.data != null) {
                    data.putAll(listToMap(vfTracking.action.data));
                }

                Timber.i("%s %s %s", "ACTION:" , vfTracking.action.name, data.toString());
                Analytics.trackAction(vfTracking.action.name, data);

                data.put("actionName", vfTracking.action.name);
                sendFirebaseEvent(vfTracking.action.name, data);
            }

            // Read once: the pixel and push tracking both require it, while the events above are
            // sent regardless of consent.
            final boolean allowsCookies = loginState.isCookiesAllowed();

            if(vfTracking.trackingPixelUrl != null && allowsCookies) {
                // EmptyCallbacks is passed, so the pixel's response is never examined.
                networkClient.fetchUrl(vfTracking.trackingPixelUrl).enqueue(EmptyCallbacks.<String>create());
            }

            if(vfTracking.ibmMarketingCloud != null && allowsCookies) {
                IbmPushManager.sendTracking(context, vfTracking.ibmMarketingCloud);
            }
        }
    }

    public void trackCookieConsent(String source, boolean allow) {
        // The source fills the placeholder: "settings" with allow true becomes
        // "settings_message_aanzetten".
        String state = allow ? "%s_message_aanzetten" : "%s_message_uitzetten";
        trackAction(String.format(state, source), Kvp.permission("cookies"));
    }

    public void trackNotificationConsent(String source, boolean allow) {
        // Names the action the same way as trackCookieConsent, but with a different permission
        // value.
        String state = allow ? "%s_message_aanzetten" : "%s_message_uitzetten";
        trackAction(String.format(state, source), Kvp.permission("meldingen"));
    }

    /**
     * No local data is added here. The error goes through cleanValue, so it must be non-null, and
     * Firebase receives it as the event vf_error.
     */
    public void trackError(String error) {
        Map<String, Object> values = new HashMap<>();
        values.put("vfappcontent.PageError", cleanValue(error));

        Timber.i("%s %s %s", "ERROR:" , "error", values.toString());
        Analytics.trackAction("error", values);
        sendFirebaseEvent("vf_error", values);
    }

    /**
     * value must be non-null. For example, Bad "input", x becomes Bad_input_x.
     */
    private String cleanValue(String value) {
        String spaceReplaced = value.replace(' ', '_');
        spaceReplaced = spaceReplaced.replaceAll(",", "");
        spaceReplaced = spaceReplaced.replaceAll("\"", "");
        spaceReplaced = spaceReplaced.replaceAll("'", "");
        // The regex \n removes line feeds only.
        spaceReplaced = spaceReplaced.replaceAll("\\n", "");

        return spaceReplaced;
    }

    private void sendFirebaseEvent(String name, Map<String, Object> data) {
        analytics.logEvent(name, toBundle(data));
    }

    private Bundle toBundle(Map<String, Object> data) {
        Bundle bundle = new Bundle();

        // Non-String values are dropped, so a number or boolean reaches Adobe but not Firebase.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if(entry.getValue() instanceof String) {

                bundle.putString(normalizeKey(entry.getKey()),
                        cleanValue((String) entry.getValue()));
            }
        }

        // These keys are put after the data, so they replace any data key that normalises to the
        // same name.
        if(accountProvider.hasAccounts()) {
            addHashedPhone(bundle);
            addHashedCustomer(bundle);
            addSubscriberId(bundle);
        }

        return bundle;
    }

    /**
     * Example: in "vfappcontent.AppSection" the dot is punctuation and becomes an underscore, and
     * lowercasing then gives "vfappcontent_appsection".
     */
    private String normalizeKey(String key) {
        return key.replaceAll(" ", "_") // Whitespace -> underscore
                .replaceAll("\\p{P}", "_")  // punctuation -> underscore
                .replaceAll("_*$|^_*", "")  // trim leading/trailing underscores
                .replaceAll("\\p{S}", "")  // symbols -> nothing
                .toLowerCase();
    }

    private void addHashedPhone(Bundle bundle) {
        // Nothing is added until BillingCustomerStore.setActiveSubscriber has stored a subscriber
        // in memory.
        Subscriber activeSubscriber = billingStore.getActiveSubscriber();

        if(activeSubscriber != null) {
            String msisdn = activeSubscriber.msisdn;

            if(msisdn != null) {
                String hashedPhone = hashValue(msisdn);

                if(hashedPhone != null) {
                    bundle.putString("hashed_primary_phone", cleanValue(hashedPhone));
                }
            }
        }
    }

    private void addHashedCustomer(Bundle bundle) {
        // Uses the same active-customer choice as BillingCustomerStore.getActiveCustomer: the
        // last-used id, or else the first customer.
        BillingCustomer customer = billingStore.getActiveCustomer();

        if(customer != null) {
            if (!TextUtils.isEmpty(customer.getId())) {
                String billingCustomer = hashValue(customer.getId());
                if(billingCustomer != null) {
                    bundle.putString("billing_customer", cleanValue(billingCustomer));
                }
            }
        }
    }

    private void addSubscriberId(Bundle bundle) {
        Subscriber activeSubscriber = billingStore.getActiveSubscriber();

        if(activeSubscriber != null) {
            if (!TextUtils.isEmpty(activeSubscriber.subscriberId)) {
                // Unlike the phone number and the customer id, the subscriber id is sent without
                // hashing.
                bundle.putString("subscriber_id", cleanValue(activeSubscriber.subscriberId));
            }
        }
    }

    /**
     * Gives 64 lowercase hex characters, the SHA-256 digest of the value, a separator, a fixed
     * salt and a newline, or null if hashing throws.
     */
    private String hashValue(String value) {
        String generatedPassword = null;
        try{
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            String salted = value + "|"
                    + "<hash-salt>"
                    + '\n';

            byte[] bytes = md.digest(salted.getBytes());
            StringBuilder sb = new StringBuilder();
            // two lower-case hex digits per byte
            for(byte b : bytes){
                // Adding 0x100 forces three hex digits, and the first one is then dropped. Byte
                // 0x0a gives 266, then "10a", then "0a". Byte -1 is masked to 255, giving "1ff"
                // and then "ff".
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            generatedPassword = sb.toString();

        }catch (Exception e){
            Timber.v(e, "Unable to hash string");
        }

        return generatedPassword;
    }

}
