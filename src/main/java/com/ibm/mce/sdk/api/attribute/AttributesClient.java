package com.ibm.mce.sdk.api.attribute;

import android.content.Context;

import com.ibm.mce.sdk.api.OperationCallback;

import java.util.List;

/**
 * Sends attribute changes to the server at once and reports the outcome to the callback.
 * "set" replaces the attributes, "update" changes only the given ones.
 */
public interface AttributesClient {

    void setUserAttributes(Context context, List<Attribute> attributes, OperationCallback<AttributesOperation> callback);

    void updateUserAttributes(Context context, List<Attribute> attributes, OperationCallback<AttributesOperation> callback);

    void deleteUserAttributes(Context context, List<String> keys, OperationCallback<AttributesOperation> callback);

    void setChannelAttributes(Context context, List<Attribute> attributes, OperationCallback<AttributesOperation> callback);

    void updateChannelAttributes(Context context, List<Attribute> attributes, OperationCallback<AttributesOperation> callback);

    void deleteChannelAttributes(Context context, List<String> keys, OperationCallback<AttributesOperation> callback);
}
