/*
 * Keeps one lazily created in-memory instance holding the session token and timestamp; the values
 * last only as long as the process and start as null and zero.
 */
package com.ixvoza.android;

/**
 * Holds session related data throughout the app's lifetime.
 */
public final class SessionStore {

    private static SessionStore instance;
    private long timestamp;
    private String token;

    private SessionStore() {
    }

    public static SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
