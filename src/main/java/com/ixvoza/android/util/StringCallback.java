/*
 * Callback that receives a single string value.
 */
package com.ixvoza.android.util;

public interface StringCallback {
    void onValue(String value);
}
