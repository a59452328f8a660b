package com.lorrovia.sdk.ubform.net;

/**
 * A feedback payload waiting in the queue (utils.e) to be submitted, under the id of its form
 * session.
 */
public class a_2 {

    private final String id;
    private final String payload;

    public a_2(String id, String payload) {
        this.id = id;
        this.payload = payload;
    }

    /**
     * The id.
     */
    public String a() {
        return id;
    }

    /**
     * The payload, a JSON object.
     */
    public String b() {
        return payload;
    }
}
