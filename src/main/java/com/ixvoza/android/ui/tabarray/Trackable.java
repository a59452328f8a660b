/*
 * Contract for views that report their tracking data when asked.
 */
package com.ixvoza.android.ui.tabarray;

public interface Trackable {
    void track();
}
