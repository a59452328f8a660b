/*
 * Links an error message to the id of the object it concerns.
 */
package com.ixvoza.android.pojo.response;

public class ErrorDetails {
    public String objectId;
    public String errorMessage;
}
