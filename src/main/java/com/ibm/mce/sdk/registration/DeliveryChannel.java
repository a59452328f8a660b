package com.ibm.mce.sdk.registration;

import android.content.Context;

import com.ibm.mce.sdk.util.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A push service the SDK registers with (GCM): its registration and its part of the configuration.
 */
public abstract class DeliveryChannel {

    public abstract String getChannelType();

    /**
     * The registration id of this channel; empty when it has to register (again).
     */
    public abstract String getRegistrationIdInternal(Context context);

    public abstract boolean isReRegigistrationNeeded(Context context);

    public abstract boolean reRegister(Context context);

    public abstract boolean register(Context context);

    public abstract boolean isEnabledInMCEProperties(SdkConfig properties);

    public abstract String getAppKey(SdkConfig properties);

    /**
     * Stores the channel's part of a changed configuration; true when it changed.
     */
    public abstract boolean handleUpdatedConfig(SdkConfig properties, Context context);

    public abstract void initializeChannel(Context context, SdkConfig properties);

    /**
     * Attribute keys as JSON: ["key1", "key2"].
     */
    public static class AttributeKeysParser {

        public static List<String> parseKeys(JSONArray array) throws JSONException {
            List<String> keys = new ArrayList<String>(array.length());
            for (int i = 0; i < array.length(); i++) {
                keys.add(array.getString(i));
            }
            return keys;
        }

        public static JSONArray keysToJsonArray(List<String> keys) {
            return new JSONArray(keys);
        }
    }
}
