package com.ibm.mce.sdk.api.event;

import com.ibm.mce.sdk.api.attribute.Attribute;

import java.util.Date;
import java.util.List;

/**
 * An event of the application itself (session start and end), with no campaign.
 */
public class ApplicationEvent extends Event {

    public ApplicationEvent(String name, Date timestamp, List<Attribute> attributes) {
        super("application", name, timestamp, attributes, null, null);
    }
}
