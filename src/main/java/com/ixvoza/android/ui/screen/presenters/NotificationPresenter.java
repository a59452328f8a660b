/*
 * Wraps an inflated notification container that receives the model's notifications, the gradient
 * and a destination. For the animated case it uses the container's own scaleIn, which returns the
 * next delay, instead of a fade. Alpha work is skipped while rootView is still null.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.screen.ScreenViewNotification;
import com.ixvoza.android.ui.notifications.NotificationContainer;

public class NotificationPresenter extends ContainerPresenter<ScreenViewNotification> {

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewNotification item, VFGradient gradient, AnalyticsTracker tracker) {
        NotificationContainer container = (NotificationContainer) inflater.inflate(R.layout.notification_container, parent, false);
        container.setContent(item.getNotifications(), gradient, item.getDestination());
        return container;
    }

    @Override
    public int applyAlpha(boolean isAnimated, int currentDelay) {
        // When rootView is null, the incoming delay is returned unchanged.
        if (rootView != null) {
            if (!isAnimated) {
                rootView.setAlpha(1f);
                currentDelay = 0;
            } else {
                currentDelay = ((NotificationContainer) rootView).scaleIn(currentDelay);
            }
        }
        return currentDelay;
    }
}
