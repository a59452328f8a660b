/*
 * Each attribute change becomes an Operation record plus a Callable that calls AttributesManager
 * with JSON from JsonBuilder. execute runs the Callable on the executor and sends the
 * OperationResult to onSuccess or onFailure. The six public methods differ only in the channel
 * flag, the update flag and the Type they pass; for example, updateChannelAttributes passes
 * channel=true and update=true. With the default executor a call returns before the request is
 * made, and the callback runs on the executor's thread.
 */
package com.ibm.mce.sdk.attributes;

import android.content.Context;

import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.AttributesClient;
import com.ibm.mce.sdk.api.attribute.AttributesOperation;
import com.ibm.mce.sdk.util.JsonBuilder;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Implementation of {@link AttributesClient}: each operation is sent to the server on the
 * executor, which then calls the callback with the operation and its result.
 */
public class AttributesClientImpl implements AttributesClient {

    /**
     * Shared by the clients built without an executor, so their operations run one at a time.
     */
    private static final Executor DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * The executor decides the thread and the order of operations; the callback runs on whichever
     * thread runs the task.
     */
    private final Executor executor;

    public AttributesClientImpl() {
        this(DEFAULT_EXECUTOR);
    }

    /**
     * Lets the caller choose the threading; for example, a direct executor runs both the call and
     * the callback on the calling thread.
     */
    public AttributesClientImpl(Executor executor) {
        this.executor = executor;
    }

    /**
     * The callback gets this record back so it can tell which operation finished. Set operations
     * carry null keys, and delete operations carry null attributes.
     */
    private static class Operation implements AttributesOperation {
        private final Type type;
        private final List<Attribute> attributes;
        private final List<String> keys;

        Operation(Type type, List<Attribute> attributes, List<String> keys) {
            this.type = type;
            this.attributes = attributes;
            this.keys = keys;
        }

        @Override
        public List<Attribute> getAttributes() {
            return attributes;
        }

        @Override
        public List<String> getAttributeKeys() {
            return keys;
        }

        @Override
        public Type getType() {
            return type;
        }
    }

    private void execute(final AttributesOperation operation, final OperationCallback<AttributesOperation> callback,
            final Callable<OperationResult> call) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                OperationResult result;
                // Any exception from the call, such as a JSONException from JsonBuilder, becomes a
                // failed result with response code -1, so the callback still runs.
                try {
                    result = call.call();
                } catch (Exception e) {
                    result = new OperationResult(false, -1, e.getMessage(), e);
                }
                // With a null callback the call still runs and its result is dropped.
                if (callback != null) {
                    // Only isSuccess picks the branch; the response code and message are passed on
                    // unchanged.
                    if (result.isSuccess()) {
                        callback.onSuccess(operation, result);
                    } else {
                        callback.onFailure(operation, result);
                    }
                }
            }
        });
    }

    private void set(final Context context, final List<Attribute> attributes, final boolean channel, final boolean update,
            AttributesOperation.Type type, OperationCallback<AttributesOperation> callback) {
        // The JSON is built inside call, so it is built on the executor thread from the list as it
        // is when the task runs.
        execute(new Operation(type, attributes, null), callback, new Callable<OperationResult>() {
            @Override
            public OperationResult call() throws Exception {
                return AttributesManager.setAttributes(context, channel, update, JsonBuilder.attributesObjectJson(attributes), true);
            }
        });
    }

    private void delete(final Context context, final List<String> keys, final boolean channel,
            AttributesOperation.Type type, OperationCallback<AttributesOperation> callback) {
        // Deletes take no update flag; only the keys are turned into JSON, by keysObjectJson.
        execute(new Operation(type, null, keys), callback, new Callable<OperationResult>() {
            @Override
            public OperationResult call() throws Exception {
                return AttributesManager.deleteAttributes(context, channel, JsonBuilder.keysObjectJson(keys), true);
            }
        });
    }

    @Override
    public void setUserAttributes(Context context, List<Attribute> attributes, OperationCallback<AttributesOperation> callback) {
        set(context, attributes, false, false, AttributesOperation.Type.setUserAttributes, callback);
    }

    @Override
    public void updateUserAttributes(Context context, List<Attribute> attributes, OperationCallback<AttributesOperation> callback) {
        set(context, attributes, false, true, AttributesOperation.Type.updateUserAttributes, callback);
    }

    @Override
    public void deleteUserAttributes(Context context, List<String> keys, OperationCallback<AttributesOperation> callback) {
        delete(context, keys, false, AttributesOperation.Type.deleteUserAttributes, callback);
    }

    /**
     * The channel methods differ from the user methods only in passing channel=true.
     */
    @Override
    public void setChannelAttributes(Context context, List<Attribute> attributes, OperationCallback<AttributesOperation> callback) {
        set(context, attributes, true, false, AttributesOperation.Type.setChannelAttributes, callback);
    }

    @Override
    public void updateChannelAttributes(Context context, List<Attribute> attributes, OperationCallback<AttributesOperation> callback) {
        set(context, attributes, true, true, AttributesOperation.Type.updateChannelAttributes, callback);
    }

    @Override
    public void deleteChannelAttributes(Context context, List<String> keys, OperationCallback<AttributesOperation> callback) {
        delete(context, keys, true, AttributesOperation.Type.deleteChannelAttributes, callback);
    }
}
