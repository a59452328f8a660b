/*
 * Declares one refresh method for implementers to respond to.
 */
package com.ixvoza.android.ui.screen.presenters;

public interface PresenterCallback {

    void refresh();
}
