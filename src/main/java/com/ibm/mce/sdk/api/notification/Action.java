package com.ibm.mce.sdk.api.notification;

import java.util.Set;

/**
 * An action of a push notification or inbox message: its type (the registry key of the handler),
 * its name (button label) and its payload.
 */
public interface Action {

    String getType();

    String getName();

    Set<String> getPayloadKeys();

    String getPayloadValue(String key);
}
