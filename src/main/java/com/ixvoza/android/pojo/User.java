/*
 * Holds a signed-in user's name, party id, access token and token expiry.
 */
package com.ixvoza.android.pojo;

public class User {
    public String username;
    public String partyId;
    public String accessToken;
    public long tokenExpires;
}
