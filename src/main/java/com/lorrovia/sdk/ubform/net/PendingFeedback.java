package com.lorrovia.sdk.ubform.net;

/**
 * A feedback payload waiting in the queue (PendingFeedbackStore) to be submitted, under the id of its form
 * session.
 */
public class PendingFeedback {

    private final String id;
    private final String payload;

    public PendingFeedback(String id, String payload) {
        this.id = id;
        this.payload = payload;
    }

    /**
     * The id.
     */
    public String getId() {
        return id;
    }

    /**
     * The payload, a JSON object.
     */
    public String getPayload() {
        return payload;
    }
}
