/*
 * Holds the base URI, service and account fields of an account response.
 */
package com.ixvoza.android.pojo.chat;

public class AccountResponse {

    public String baseURI;
    public String service;
    public String account;
}
