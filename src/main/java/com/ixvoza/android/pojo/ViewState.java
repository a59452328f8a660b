/*
 * Three lowercase constants naming the states a view can be in.
 */
package com.ixvoza.android.pojo;

public enum ViewState {
    error, ghosting, success
}
