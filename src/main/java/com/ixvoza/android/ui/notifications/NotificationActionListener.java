/*
 * Callback for a dismissed survey notification; the pager adapter removes it only if it is a
 * survey.
 */
package com.ixvoza.android.ui.notifications;

import com.ixvoza.android.pojo.VFNotification;

public interface NotificationActionListener {

    void onSurveyDismissed(VFNotification notification);
}
