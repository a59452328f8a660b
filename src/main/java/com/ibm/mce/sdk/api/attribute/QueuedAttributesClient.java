/*
 * Same six operations as AttributesClient, but with no callback. Set and update take attributes,
 * delete takes keys, and errors come back as a thrown JSONException.
 */
package com.ibm.mce.sdk.api.attribute;

import android.content.Context;

import org.json.JSONException;

import java.util.List;

/**
 * Queues attribute changes; the queue sends them and retries until the server accepts them.
 */
public interface QueuedAttributesClient {

    /**
     * Set replaces the user attributes; update changes only the given ones.
     */
    void setUserAttributes(Context context, List<Attribute> attributes) throws JSONException;

    void updateUserAttributes(Context context, List<Attribute> attributes) throws JSONException;

    void deleteUserAttributes(Context context, List<String> keys) throws JSONException;

    void setChannelAttributes(Context context, List<Attribute> attributes) throws JSONException;

    void updateChannelAttributes(Context context, List<Attribute> attributes) throws JSONException;

    void deleteChannelAttributes(Context context, List<String> keys) throws JSONException;
}
