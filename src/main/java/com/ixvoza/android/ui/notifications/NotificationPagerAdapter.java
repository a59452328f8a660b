/*
 * A ViewPager adapter over a list of notifications, which also listens to that pager's page
 * changes to report page views. Each page is inflated with HTML text, an icon, a dismiss button
 * and, when the notification has a destination, a navigation arrow. A dismiss click records
 * tracking, optionally posts to an endpoint, tells the presenter, animates the page out and
 * informs the listener, which then calls removeNotification. Every data change rebuilds all pages,
 * because getItemPosition always returns POSITION_NONE.
 */
package com.ixvoza.android.ui.notifications;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.messaging.ViewAnimator;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFNotification;
import com.ixvoza.android.util.ImageBinder;

import java.util.List;

public class NotificationPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, NotificationActionListener {

    ApiClient trackingService;
    BillingCustomerStore presenter;
    AnalyticsTracker tracker;
    /**
     * Told about each dismiss click; when it is null, only the adapter-side dismiss work runs.
     */
    final DismissListener listener;
    /**
     * The caller's own list, not a copy, so adds and removals here are also seen by whoever passed
     * it in.
     */
    private final List<VFNotification> notifications;
    private final Context context;
    private final VFGradient gradient;

    public NotificationPagerAdapter(
            final Context context,
            final List<VFNotification> notifications,
            final VFGradient gradient,
            final DismissListener listener,
            final ViewPager viewPager) {
        // Injection runs first because tracker is used a few lines below.
        AppComponentHolder.getComponent().inject(this);
        this.context = context;
        this.notifications = notifications;
        this.gradient = gradient;
        this.listener = listener;
        // Page changes on the given pager report views through onPageSelected.
        viewPager.addOnPageChangeListener(this);

        // The first page's view is tracked here and later pages as they are selected; a null or
        // empty list, or a null first entry, tracks nothing.
        if (this.notifications != null && this.notifications.size() > 0 && this.notifications.get(0) != null) {
            tracker.trackTracking(this.notifications.get(0).trackingView);
        }
    }

    public void addNotifications(final List<VFNotification> entries) {
        notifications.addAll(entries);
        notifyDataSetChanged();
    }

    public void removeNotification(final VFNotification notification) {
        // Removes the first entry equal to the argument; with no match the list is unchanged, but
        // the pages are still rebuilt.
        notifications.remove(notification);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final VFNotification notification = notifications.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.notification_view, container, false);
        TextView text = ButterKnife.findById(view, R.id.notification_text);
        com.valraro.tfutils.utils.TextViewUtils.setHtmlText(text, notification.text, false);
        TFImageView image = ButterKnife.findById(view, R.id.notification_image);
        ImageBinder.loadImage(image, notification.topIcon, false);
        bindDismiss(position, notification, view);
        bindArrow(view, notification);
        container.addView(view);
        view.setTag(Integer.valueOf(position));
        // The flag is cleared after playing, so a page rebuilt after a data change doesn't bounce
        // again.
        if (notification.shouldAnimate) {
            ViewAnimator.animateBounceIn(view, 1.04f, 0, null);
            notification.shouldAnimate = false;
        }
        return view;
    }

    private void bindArrow(final View notification, final VFNotification entry) {
        View arrow = notification.findViewById(R.id.notification_arrow);
        boolean hasDestination = entry.destination != null;
        // The arrow and its click navigation appear only for notifications that have a
        // destination.
        arrow.setVisibility(hasDestination ? View.VISIBLE : View.GONE);
        if (hasDestination) {
            DestinationNavigator.bindNotificationClick(notification, entry, gradient, context, presenter, this, tracker);
        }
    }

    /**
     * The position is fixed when the page is built; NotificationContainer's onDismiss removes by
     * the entry, not by this position.
     */
    private void bindDismiss(final int position, final VFNotification entry, final View notification) {
        View dismiss = ButterKnife.findById(notification, R.id.notification_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                tracker.trackTracking(entry.trackingDismissed);
                // The dismiss endpoint is posted only when one is set; null or empty skips it.
                if (!TextUtils.isEmpty(entry.trackingDismissedEndpoint)) {
                    trackingService.postAtPath(entry.trackingDismissedEndpoint);
                }
                presenter.dismissNotification(entry);
                // This 300 ms fade-and-shrink matches the delay NotificationContainer waits before
                // removing the page.
                notification.animate().alpha(0f).scaleX(0.6f).scaleY(0.6f).setDuration(300);
                if (listener != null) {
                    listener.onDismiss(entry, position);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Each page's key object is its own view, as returned by instantiateItem.
        return view.equals(object);
    }

    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // so added and removed entries appear and page positions stay current.
        return POSITION_NONE;
    }

    @Override
    public void onSurveyDismissed(final VFNotification notification) {
        // Only surveys are removed, at once and without the dismiss animation or a listener call.
        if (notification.isSurvey()) {
            removeNotification(notification);
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Guards against a selected position past the end of the list after entries were removed.
        if (position < notifications.size()) {
            if (notifications.get(position) != null) {
                tracker.trackTracking(notifications.get(position).trackingView);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }
}
