/*
 * Removes survey notifications from a list in place while a survey with the same id is still
 * hidden. A notification's survey id is the id value of its destination's usecase. A notification
 * is dropped when a survey with that id has hideUntil, in epoch seconds, still in the future.
 */
package com.ixvoza.android.util;

import android.text.TextUtils;

import com.ixvoza.android.pojo.VFNotification;
import com.ixvoza.android.pojo.VFSurvey;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SurveyNotificationFilter {

    public static void removeAnsweredSurveys(List<VFSurvey> surveys, List<VFNotification> notifications) {
        for (Iterator<VFNotification> iterator = notifications.iterator(); iterator.hasNext(); ) {
            VFNotification notification = iterator.next();
            if (notification.isSurvey()) {
                // The iterator is passed along so removal goes through it, which avoids a
                // ConcurrentModificationException on the list being looped.
                removeMatchingSurvey(surveys, notification, iterator);
            }
        }
    }

    private static void removeMatchingSurvey(
            List<VFSurvey> surveys, VFNotification notification, Iterator<VFNotification> iterator) {
        String id = getSurveyId(notification);
        for (VFSurvey survey : surveys) {
            // An empty or missing id on either side never matches. hideUntil is compared with the
            // current time in seconds: hideUntil 1000 at now 999 removes the notification, and at
            // now 1000 keeps it.
            if (!TextUtils.isEmpty(survey.id) && !TextUtils.isEmpty(id) && survey.id.equals(id) &&
                    survey.hideUntil > TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) {
                iterator.remove();
                // Returns after one removal, since iterator.remove may be called only once per
                // next().
                return;
            }
        }

    }

    private static String getSurveyId(VFNotification notification) {
        return notification.destination != null && notification.destination.usecase != null ?
                notification.destination.usecase.getValueForKey("id") : null;
    }
}
