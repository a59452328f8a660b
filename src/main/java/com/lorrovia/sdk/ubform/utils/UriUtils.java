package com.lorrovia.sdk.ubform.utils;

import android.content.Context;

import com.lorrovia.sdk.ubform.net.FeedbackSubmitService;
import com.lorrovia.sdk.ubform.net.PendingFeedback;
import com.lorrovia.sdk.ubform.session.FormSession;

/**
 * Keeps a finished form's payload.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * Queues the payload under the id of the current form session and starts the service that
     * submits the queue.
     */
    public static void save(Context context, String payload) {
        PendingFeedbackStore.from(context).add(new PendingFeedback(FormSession.getInstance().getId(), payload));
        FeedbackSubmitService.startSubmit(context);
    }
}
