/*
 * Navigates to a destination and passes along filter parameters when clicked. onClick builds the
 * intent through DestinationNavigator and attaches the parameters as a Serializable extra. It then
 * starts the intent as a detail activity when an Activity can be found from the context, and
 * otherwise starts it with a transition from the bare context.
 */
package com.ixvoza.android.ui.detailview.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.ContextUtils;

import java.io.Serializable;
import java.util.Map;

final class FilterClickListener implements View.OnClickListener {

    private final Context context;
    private final VFDestination destination;
    private final VFGradient gradient;
    private final AnalyticsTracker listener;
    /**
     * This map is cast to Serializable when it is attached, and the cast throws ClassCastException
     * if the map's runtime class is not Serializable.
     */
    private final Map<String, String> filterParameters;

    private FilterClickListener(Context context,
        VFDestination destination,
        VFGradient gradient,
        AnalyticsTracker listener,
        Map<String, String> filterParameters) {
        this.context = context;
        this.destination = destination;
        this.gradient = gradient;
        this.listener = listener;
        this.filterParameters = filterParameters;
    }

    public static View.OnClickListener create(Context context,
        VFDestination destination,
        VFGradient gradient,
        AnalyticsTracker listener,
        Map<String, String> filterParameters) {
        return new FilterClickListener(context, destination, gradient, listener, filterParameters);
    }

    @Override
    public void onClick(View v) {
        Activity activity = ContextUtils.findActivity(context);

        Intent intent = DestinationNavigator.createIntent(context, destination, gradient, listener);
        // createIntent may return null, in which case the filter extra is skipped.
        if (intent != null) {
            intent.putExtra("com.ixvoza.android.helpers.destination.key_filter_extras",
                (Serializable) filterParameters);
        }

        if (activity == null) {
            // unable to get the Activity from context
            ActivityResultHelper.startActivityWithTransition(intent, context);
        } else {
            ActivityResultHelper.startDetailActivity(activity, intent, destination);
        }
    }
}
