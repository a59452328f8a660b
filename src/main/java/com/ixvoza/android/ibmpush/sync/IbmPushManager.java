/*
 * Sends custom tracking events to the MCE SDK. sendTracking builds an Event named after the
 * tracking type, carrying its four custom data fields, and sends it through the immediate events
 * client. If that send fails, the same event is handed to the queued events client. A null
 * tracking type sends nothing.
 */
package com.ixvoza.android.ibmpush.sync;

import android.content.Context;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.StringAttribute;
import com.ibm.mce.sdk.api.event.Event;
import com.ixvoza.android.pojo.IBMTracking;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Helper class to send tracking events
 *
 */
public final class IbmPushManager {

    /**
     * Neither field is assigned anywhere in this class, so every event carries a null source id
     * and a null source type.
     */
    private static String sourceId = null;
    private static String sourceType = null;

    public static void sendTracking(final Context context, IBMTracking trackingType) {
        if (trackingType != null) {
            Event event = buildEvent(trackingType);

            MceSdk.getEventsClient(false).sendEvent(context, event, new OperationCallback() {
                @Override
                public void onSuccess(Object obj, OperationResult res) {
                    onSendSucceeded((Event) obj, res);
                }

                @Override
                public void onFailure(Object obj, OperationResult res) {
                    onSendFailed((Event) obj, res);
                }

                public void onSendSucceeded(Event event, OperationResult result) {
                    // nothing to do here
                }

                public void onSendFailed(Event event, OperationResult result) {
                    // The failed event is queued with no callback, so the outcome of the queued
                    // send is not observed here.
                    MceSdk.getQueuedEventsClient().sendEvent(context, event);
                }
            });
        }
    }

    private static Event buildEvent(IBMTracking trackingType) {
        List<Attribute> attributes = new ArrayList<>(4);
        // Field values are passed as they are, including null when a tracking field is unset.
        attributes.add(new StringAttribute("customData1", trackingType.customData1));
        attributes.add(new StringAttribute("customData2", trackingType.customData2));
        attributes.add(new StringAttribute("customData3", trackingType.customData3));
        attributes.add(new StringAttribute("otherCustomData", trackingType.otherCustomData));

        // The timestamp is taken when the event is built, so a queued retry keeps the original
        // time.
        return new Event("custom", trackingType.name, new Date(), attributes, sourceId, sourceType);
    }
}
