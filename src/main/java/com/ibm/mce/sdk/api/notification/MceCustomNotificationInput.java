package com.ibm.mce.sdk.api.notification;

import android.content.Context;

import java.util.Map;

/**
 * Asks the user for the input of an input action where inline reply is not available.
 */
public interface MceCustomNotificationInput {

    void createCustomInput(Context context, String type, String name, String attribution, String mailingId,
            Map<String, String> payload);
}
