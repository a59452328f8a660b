/*
 * Top-level wrapper whose single events field holds the Events payload.
 */
package com.ixvoza.android.pojo.chat;

public class EventsResponse {
    public Events events;
}
