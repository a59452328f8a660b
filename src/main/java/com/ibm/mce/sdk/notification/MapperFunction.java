package com.ibm.mce.sdk.notification;

import android.content.Context;

import com.ibm.mce.sdk.Endpoint;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the names of custom notification layouts to their registered configuration, and tells
 * whether notifications are grouped by attribution.
 */
class MapperFunction extends Endpoint {

    static void registerLayout(Context context, String name, NotificationHelper.LayoutConfig config) {
        try {
            setString(context, "customLayout." + name, config.toJson().toString());
        } catch (JSONException e) {
            Logger.logError("MapperFunction", "Failed to register custom layout " + name, e);
        }
    }

    /**
     * Null when no layout is registered under the name.
     */
    static NotificationHelper.LayoutConfig findLayout(Context context, String name) throws JSONException {
        String json = getString(context, "customLayout." + name, null);
        return json == null ? null : NotificationHelper.LayoutConfig.fromJson(new JSONObject(json));
    }

    static boolean shouldUseAttributionAsGroup(Context context) {
        return MceSdk.getNotificationsClient().getNotificationsPreference().isGroupByAttribution(context);
    }
}
