/*
 * Wraps a Retrofit notifications call so that asynchronous results are trimmed in place before
 * they reach the caller. The wrapper first drops notifications for opened surveys, then drops
 * "welcome" ones. The constructor calls the component's inject before storing the delegate, and
 * both stores are package-visible for NotificationCallInjector. Every other Call method forwards
 * to the delegate.
 */
package com.ixvoza.android.components.network;

import android.text.TextUtils;

import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.pojo.VFNotification;
import com.ixvoza.android.pojo.VFSurvey;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.util.NetUtils;
import com.ixvoza.android.util.SurveyNotificationFilter;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A wrapping Call class that takes an existing one and adds extra handling to its responses.
 * <p>
 * This handling filters answered surveys and welcome notifications out of the notification list.
 */
public class NotificationFilteringCall implements Call<ApiResponse<List<VFNotification>>> {
    AccountPreferences surveyStore;
    AccountSession settingsStore;

    private final Call<ApiResponse<List<VFNotification>>> delegate;

    NotificationFilteringCall(Call<ApiResponse<List<VFNotification>>> wraps) {
        // Injection runs here so that each new instance, clones included, gets its stores.
        AppComponentHolder.getComponent().inject(this);
        delegate = wraps;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Response<ApiResponse<List<VFNotification>>> execute() throws IOException {
        // No filtering happens here; only enqueue alters the list.
        return delegate.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void enqueue(final Callback<ApiResponse<List<VFNotification>>> callback) {
        delegate.enqueue(new Callback<ApiResponse<List<VFNotification>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<VFNotification>>> call,
                                   Response<ApiResponse<List<VFNotification>>> response) {
                // Filtering runs only when NetUtils accepts the response. Otherwise the response
                // passes through untouched.
                if (NetUtils.isApiResponseValid(response)) {
                    // Filter out answered surveys
                    List<VFSurvey> surveys = surveyStore.getOpenedSurveys();
                    // An empty opened-survey list skips the filter call.
                    if (!surveys.isEmpty()) {
                        // The list inside the body is changed in place, so the callback below gets
                        // the filtered list in the same Response.
                        SurveyNotificationFilter.removeAnsweredSurveys(surveys, response.body().object);
                    }

                    // Remove Welcome Notifications
                    removeWelcomeNotifications(response.body().object);

                }
                //always pass the response on, even if we do handle it
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<VFNotification>>> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Call<ApiResponse<List<VFNotification>>> clone() {
        // Wraps the delegate's clone, so the copy filters too.
        return new NotificationFilteringCall(delegate.clone());
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    //<editor-fold desc="Private helpers">
    private void removeWelcomeNotifications(List<VFNotification> responseNotifications) {
        // Welcome notifications are removed only while this flag is unset; once it is set, the
        // list is left alone.
        if (!settingsStore.isWelcomeNotificationSet()) {
            Iterator<VFNotification> iterator = responseNotifications.iterator();
            while (iterator.hasNext()) {
                VFNotification currentNotification = iterator.next();
                // Null entries and empty ids are kept. Only the prefix is checked: "welcome_1" is
                // removed, but "info_welcome" stays.
                if (currentNotification != null && !TextUtils.isEmpty(currentNotification.id) && currentNotification.id.startsWith("welcome")) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that list.remove would cause during iteration. The list must support
                    // removal.
                    iterator.remove();
                }
            }
        }
    }
    //</editor-fold>
}
