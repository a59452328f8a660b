/*
 * Callback fired when a notification page's dismiss button is clicked, with that page's position.
 */
package com.ixvoza.android.ui.notifications;

import com.ixvoza.android.pojo.VFNotification;

public interface DismissListener {

    void onDismiss(VFNotification notification, int pos);
}
