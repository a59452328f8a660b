/*
 * A LinearLayout that shows notifications in a swipeable pager with a circle page indicator, and
 * can fetch more from the network. setContent stores the destination, starts a fetch when it has
 * an api path, and builds the adapter over the given entries. Fetched entries are appended in
 * onResponse, dismissed ones are removed after a short delay, and the indicator fades so it is
 * visible only with more than one page. Two flags, animating and animationFinished, are shared
 * between scaleIn, its end listener and onResponse, so the bounce-in plays again only after the
 * pager has been emptied.
 */
package com.ixvoza.android.ui.notifications;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valraro.tfnetworkutils.request.RequestHandle;
import com.viewpagerindicator.CirclePageIndicator;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.messaging.ViewAnimator;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFNotification;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.util.NetUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationContainer extends LinearLayout implements DismissListener, Callback<ApiResponse<List<VFNotification>>> {

    @BindView(R.id.notification_indicator) CirclePageIndicator mIndicator;
    @BindView(R.id.notification_pager) NotificationViewPager mPager;
    ApiClient networkClient;
    /**
     * Handle of the latest notifications fetch; it is cancelled whenever the destination changes.
     */
    private RequestHandle request = null;
    private VFDestination destination;
    private NotificationPagerAdapter adapter;
    /**
     * Set when a bounce-in ends; while it is true, scaleIn skips animating, and onResponse clears
     * it when an emptied pager gets new entries.
     */
    private boolean animationFinished = false;
    private ViewPropertyAnimator indicatorAnimator;
    /**
     * True from the start of a bounce-in until it ends; onResponse checks it so that it never
     * starts a second bounce-in over a running one.
     */
    private boolean animating = false;

    public NotificationContainer(final Context context) {
        super(context);
    }

    public NotificationContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationContainer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NotificationContainer(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        AppComponentHolder.getComponent().inject(this);
        // The container starts fully transparent, and onResponse resets it to transparent again
        // before animating an emptied pager back in.
        setAlpha(0);
    }

    public void setContent(final List<VFNotification> entries, final VFGradient gradient, final VFDestination destination) {
        // The fetch starts before the adapter is built, and onResponse reads adapter, so
        // setupPager must have run by the time a response arrives.
        updateDestination(destination);
        setupPager(entries, gradient);
    }

    public void animateIn() {
        scaleIn(200);
    }

    /**
     * Returns how long the caller should wait. That is the given duration once an animation has
     * finished, otherwise the value from animateBounceIn. After an animation ends, later calls do
     * nothing until onResponse shows an emptied pager again.
     */
    public int scaleIn(final int duration) {
        int result = duration;
        if (!animationFinished) {
            // Set before starting, so that onResponse won't start another bounce-in while this one
            // runs.
            animating = true;
            result = startScale(this, duration);
        }
        return result;
    }

    private int startScale(final View view, final int duration) {
        // The flags change only in onAnimationEnd, so until then animationFinished stays false and
        // a repeated scaleIn starts the animation again.
        return ViewAnimator.animateBounceIn(view, 1.04f, duration, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                animating = false;
                animationFinished = true;
            }
        });
    }

    private void setupPager(final List<VFNotification> entries, final VFGradient gradient) {
        // The adapter keeps the entries list itself, so later adds and removals also change the
        // caller's list.
        adapter = new NotificationPagerAdapter(getContext(), entries, gradient, this, mPager);
        mPager.setAdapter(adapter);
        mIndicator.setViewPager(mPager);
        // With zero or one page the indicator is hidden; onResponse fades it back in once there is
        // more than one page.
        if (adapter.getCount() <= 1) {
            mIndicator.setAlpha(0);
        }
    }

    @Override
    public void onDismiss(final VFNotification notification, final int position) {
        // Removal waits 300 ms, the same length as the adapter's fade-and-shrink dismiss
        // animation, so the page isn't torn down mid-animation.
        mPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Counted when the runnable runs: if the dismissed page is the only one left, the
                // pager and indicator are hidden before it is removed.
                if (adapter.getCount() == 1) {
                    mPager.setVisibility(View.GONE);
                    mIndicator.setVisibility(View.GONE);
                }
                adapter.removeNotification(notification);
            }
        }, 300);
        // Only one page will be left, so the indicator is no longer needed
        if (adapter.getCount() == 2) {
            fadeIndicator(0f);
        }
    }

    @Override
    public void onResponse(final Call<ApiResponse<List<VFNotification>>> call, final Response<ApiResponse<List<VFNotification>>> response) {
        if (NetUtils.isApiResponseValid(response)) {
            // Clearing api on the shared destination object means a later setContent with the same
            // destination starts no new fetch.
            destination.api = null;
            List<VFNotification> value = (List<VFNotification>) response.body().object;
            if (value != null && value.size() > 0) {
                // An empty adapter means every page was dismissed and the views were hidden, so
                // they are made visible again from alpha 0 and the bounce-in may replay.
                if (adapter.getCount() == 0) {
                    setAlpha(0);
                    mPager.setVisibility(View.VISIBLE);
                    mIndicator.setVisibility(View.VISIBLE);
                    if (!animating) {
                        // Cleared so that scaleIn doesn't return early, as it does once its first
                        // animation has finished.
                        animationFinished = false;
                        animateIn();
                    }
                } else {
                    // Animate only the new pages that end up at or next to the current page
                    for (int i = 0; i < value.size(); i++) {
                        // For example, with 2 pages and page 1 showing, the first new entry lands
                        // at index 2 (2 <= 2, animated) and the second at index 3 (3 > 2, not
                        // animated).
                        value.get(i).shouldAnimate = adapter.getCount() + i <= mPager.getCurrentItem() + 1;
                    }
                }
                adapter.addNotifications(value);
                // Fades the indicator in when the added entries take the count past one, such as a
                // single page growing to two.
                if (adapter.getCount() > 1) {
                    fadeIndicator(1f);
                }
            }
        }
    }

    private void fadeIndicator(final float alpha) {
        // Cancelling the running fade stops a fade-out from onDismiss and a fade-in from
        // onResponse from overlapping, so the last call decides the final alpha.
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        indicatorAnimator = mIndicator.animate().alpha(alpha).setDuration(300);
    }

    @Override
    public void onFailure(final Call<ApiResponse<List<VFNotification>>> call, final Throwable t) {

    }

    private void updateDestination(final VFDestination uri) {
        destination = uri;
        // Any pending fetch is cancelled, even when the new destination has no api path to fetch.
        if (request != null) {
            request.cancel();
        }
        if (destination != null) {
            if (destination.api != null) {
                // The result comes back to this container through onResponse.
                request = networkClient.getNotificationsAtPath(destination.api.path, this);
            }
        }
    }
}
