package com.ibm.mce.sdk.registration;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ibm.mce.sdk.Endpoint;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.NumberAttribute;
import com.ibm.mce.sdk.api.attribute.StringAttribute;
import com.ibm.mce.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Methods related to collecting device attributes.
 */
public class DeviceAttributes {

    /**
     * Create a new Attribute holding the current Android OS version.
     * @return a new Attribute containing the OS version code
     */
    public static Attribute osVersionAttribute() {
        // The OS version is sent as a number attribute, but it is stored in preferences as decimal
        // text (see collectAttributes and changedAttributes).
        return new NumberAttribute("osVersion", osVersionCode());
    }

    /**
     * Create a new Attribute holding the current locale and store
     * it also in the preferences
     * @return a new Attribute containing the locale string
     */
    public static Attribute storeLocaleAttribute(Context context) {
        // Stores the locale under the same "locale" key the attribute uses. localeName() is read
        // twice, so each read reflects the default locale at that moment.
        Endpoint.setString(context, "locale", localeName());
        return new StringAttribute("locale", localeName());
    }

    /**
     * Create a new Attribute holding the device model.
     * @return a new Attribute containing the device model
     */
    public static Attribute deviceModelAttribute() {
        return new StringAttribute("deviceModel", deviceModel());
    }

    /**
     * Create a new Attribute holding the application version.
     * @param context the application Context
     * @return a new Attribute containing the application version name
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    public static Attribute applicationVersionAttribute(Context context) throws PackageManager.NameNotFoundException {
        return new StringAttribute("applicationVersion", applicationVersion(context));
    }

    /**
     * Create a new Attribute holding the current sdk version.
     * @return a new Attribute containing the sdk version string
     */
    public static Attribute sdkVersionAttribute() {
        return new StringAttribute("sdkVersion", sdkVersion());
    }

    /**
     * Create a new Attribute holding the device carrier.
     * @return a new Attribute containing the carrier name
     */
    public static Attribute carrierAttribute(Context context) {
        return new StringAttribute("carrier", carrierName(context));
    }

    /**
     * Create a new Attribute holding the current locale.
     * @return a new Attribute containing the locale string
     */
    public static Attribute localeAttribute() {
        return new StringAttribute("locale", localeName());
    }

    /**
     * Get available attributes for the device and store their values in the preferences.
     * @return a list of attributes
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    public static List<Attribute> collectAttributes(Context context) throws PackageManager.NameNotFoundException {
        // The list ends up holding six attributes. The capacity of 5 only sizes the initial
        // backing array, and the list grows past it.
        List<Attribute> deviceAttributeList = new ArrayList<Attribute>(5);
        Attribute osVersion = osVersionAttribute();
        // Each value is stored as a string under the same key that changedAttributes reads back.
        // osVersion is stored as int text so Integer.parseInt can read it there.
        Endpoint.setString(context, "osVersion",String.valueOf(osVersion.getValue()));
        deviceAttributeList.add(osVersion);
        Attribute deviceModel = deviceModelAttribute();
        Endpoint.setString(context, "deviceModel",String.valueOf(deviceModel.getValue()));
        deviceAttributeList.add(deviceModel);
        Attribute sdkVersion = sdkVersionAttribute();
        Endpoint.setString(context, "sdkVersion",String.valueOf(sdkVersion.getValue()));
        deviceAttributeList.add(sdkVersion);
        // The locale is added without being stored here, and changedAttributes never compares it.
        // Only storeLocaleAttribute persists it.
        deviceAttributeList.add(localeAttribute());
        // If this throws NameNotFoundException, the three values stored above stay in preferences
        // while the list is lost.
        Attribute appVersion = applicationVersionAttribute(context);
        Endpoint.setString(context, "applicationVersion",String.valueOf(appVersion.getValue()));
        deviceAttributeList.add(appVersion);
        Attribute carrierName = carrierAttribute(context);
        Endpoint.setString(context, "carrier",String.valueOf(carrierName.getValue()));
        deviceAttributeList.add(carrierName);

        return deviceAttributeList;
    }

    /**
     * The current Android OS version.
     * @return the current OS version as an int as defined by Build.VERSION.SDK_INT
     */
    private static int osVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Compares device attributes stored in the preferences with the current values
     * and stores the changed ones.
     *
     * @param context the application Context
     * @return the attributes whose values changed
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    public static List<Attribute> changedAttributes(Context context)
                throws PackageManager.NameNotFoundException {
        // Compares each current value with its stored string. A key that was never stored counts
        // as changed. A changed value is stored at once, so the next call reports no change for
        // it.
        List<Attribute> deviceAttributeList = new ArrayList<Attribute>(5);
        String applicationVersion = applicationVersion(context);
        String oldApplicationVersion = Endpoint.getString(context, "applicationVersion", null);
        Logger.logDebug(TAG, "Comparing app version: old: " + oldApplicationVersion + " current: " + applicationVersion);
        if (!applicationVersion.equals(oldApplicationVersion)) {
            Endpoint.setString(context, "applicationVersion", applicationVersion);
            deviceAttributeList.add(applicationVersionAttribute(context));
        }

        int osVersion = osVersionCode();
        // "-1" marks a value that was never stored. SDK_INT is always positive, so the first call
        // reports the OS version as changed. This parse relies on the key only ever holding int
        // text.
        int oldOsVersion = Integer.parseInt(Endpoint.getString(context, "osVersion", "-1"));
        Logger.logDebug(TAG, "Comparing os version: old: " + oldOsVersion + " current: " + osVersion);
        if (oldOsVersion != osVersion) {
            deviceAttributeList.add(osVersionAttribute());
            Endpoint.setString(context, "osVersion", String.valueOf(osVersion));
        }

        String deviceModel = deviceModel();
        String oldDeviceModel = Endpoint.getString(context, "deviceModel", null);
        Logger.logDebug(TAG, "Comparing device models: old: " + oldDeviceModel + " current: " + deviceModel);
        if (!deviceModel.equals(oldDeviceModel)) {
            Endpoint.setString(context, "deviceModel", deviceModel);
            deviceAttributeList.add(deviceModelAttribute());
        }

        String sdkVersion = sdkVersion();
        String oldSdkVersion = Endpoint.getString(context, "sdkVersion", null);
        Logger.logDebug(TAG, "Comparing sdk versions: old: " + oldSdkVersion + " current: " + sdkVersion);
        if (!sdkVersion.equals(oldSdkVersion)) {
            Endpoint.setString(context, "sdkVersion", sdkVersion);
            deviceAttributeList.add(sdkVersionAttribute());
        }

        String carrierName = carrierName(context);
        String oldCarrierName = Endpoint.getString(context, "carrier", null);
        Logger.logDebug(TAG, "Comparing carrier: old: " + oldCarrierName + " current: " + carrierName);
        // carrierName() never returns null, so equals is always called on a real string.
        if (!carrierName.equals(oldCarrierName)) {
            Endpoint.setString(context, "carrier", carrierName);
            deviceAttributeList.add(carrierAttribute(context));
        }

        Logger.logDebug(TAG, "Found " + deviceAttributeList.size() + " updated device attributes");
        return deviceAttributeList;
    }

    /**
     * Device name.
     * @return device model of this device in "model device" format
     */
    private static String deviceModel() {
        // Example: MODEL "ModelX" and DEVICE "devx" give "ModelX devx".
        return Build.MODEL + " " + Build.DEVICE;
    }

    /**
     * The current app version.
     * @param context the application Context
     * @return the current version name of the client package
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    private static String applicationVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * The current sdk version.
     * @return the current version name of the sdk
     */
    private static String sdkVersion() {
        return MceSdk.getSdkVerNumber();
    }

    /**
     * The carrier the device is using.
     * @param context the application Context
     * @return the SIM operator name, "wifi" if not applicable (i.e. no carrier)
     */
    private static String carrierName(Context context) {
        TelephonyManager telephonyManager =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = telephonyManager.getSimOperatorName();
        // A missing or empty SIM operator name maps to "wifi". A device without a carrier
        // therefore always reports the same value.
        if (carrierName == null || carrierName.length() == 0) {
            carrierName = "wifi";
        }
        return carrierName;
    }

    /**
     * The current locale.
     * @return the display name of the current locale
     */
    private static String localeName() {
        // The name is rendered in the default locale's language, e.g. Locale.US gives "English
        // (United States)".
        return Locale.getDefault().getDisplayName();
    }

    // used within debug logging
    private static final String TAG = "DeviceAttributes";
}
