/*
 * Looks up NotificationContainer's indicator and pager views by id in a source view and assigns
 * them to its fields, failing if either is missing or of the wrong type; unbind clears them.
 */
package com.ixvoza.android.ui.notifications;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;
import com.ixvoza.android.R;

public class NotificationContainer_ViewBinding implements Unbinder {

    public NotificationContainer_ViewBinding(NotificationContainer target, View source) {
        // Keeps the target so that unbind can clear its fields later.
        this.container = target;
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.notification_indicator, "field \'mIndicator\'", CirclePageIndicator.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.notification_pager, "field \'mPager\'", NotificationViewPager.class);
    }

    @Override
    public void unbind() {
        NotificationContainer target = this.container;
        // A second unbind throws, because the first one nulls the stored container.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.container = null;
            target.mIndicator = null;
            target.mPager = null;
        }
    }

    private NotificationContainer container;
}
