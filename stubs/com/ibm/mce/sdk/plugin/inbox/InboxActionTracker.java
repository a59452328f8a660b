/*
 * Stand-in for the inbox plugin of the MCE SDK (com.ibm.mce.sdk.plugin.inbox, not served by any
 * registry): an action taken on an inbox message is reported to the MCE server as an event of the
 * message's campaign, queued with the SDK's other events.
 */
package com.ibm.mce.sdk.plugin.inbox;

import android.content.Context;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.StringAttribute;
import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.api.notification.Action;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InboxActionTracker {

    public static void trackAction(Context context, RichContent message, Action action) {
        List<Attribute> attributes = new ArrayList<Attribute>();
        attributes.add(new StringAttribute("inboxMessageId", message.getMessageId()));
        for (String key : action.getPayloadKeys()) {
            attributes.add(new StringAttribute(key, action.getPayloadValue(key)));
        }
        MceSdk.getQueuedEventsClient().sendEvent(context, new Event("inbox", action.getType(), new Date(), attributes,
                message.getAttribution(), message.getMailingId()));
    }
}
