/*
 * Turns destinations that carry an API object into intents for the matching screen, and builds two
 * fixed detail-view destinations for the settings area. createApiIntent is reached from
 * DestinationNavigator.buildIntent whenever a destination has an api part. isUsable is the test
 * that DestinationNavigator.isActionable applies to that api part before any click is wired.
 */
package com.ixvoza.android.action;

import android.content.Context;
import android.content.Intent;

import com.ixvoza.android.pojo.ApiDestination;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.UnSupportedActivity;
import com.ixvoza.android.ui.dashboard.DashboardActivity;
import com.ixvoza.android.ui.detailview.DetailViewActivity;
import com.ixvoza.android.ui.detailview.tabdetail.TabDetailViewActivity;
import com.ixvoza.android.ui.screen.ScreenActivity;
import com.ixvoza.android.ui.tabarray.TabArrayActivity;
import com.ixvoza.android.util.ColorUtils;

public final class ApiDestinations {

    /**
     * A null object type gets the unsupported screen. A type not named in the switch leaves intent
     * null, which is what the caller receives. Requires destination.api to be non-null.
     */
    static Intent createApiIntent(Context context, VFDestination destination) {
        Intent intent = null;
        if (destination.api.object == null) {
            intent = UnSupportedActivity.createIntent(context, destination);
        } else {
            switch (destination.api.object) {
                case Dashboard:
                    intent = DashboardActivity.createIntent(context, destination);
                    break;
                case Screen:
                    intent = ScreenActivity.createIntent(context, destination);
                    break;
                case SubscriberScreen:
                    intent = TabArrayActivity.createIntent(context, destination);
                    break;
                case DetailView:
                    intent = DetailViewActivity.createIntent(context, destination);
                    break;
                case TabDetailView:
                    intent = TabDetailViewActivity.createIntent(context, destination);
            }
        }
        return intent;
    }

    /**
     * title must be non-null, as toString is called on it. The path embeds the customer id, so an
     * id of 42 gives /v3/settings/42/terms.
     */
    public static VFDestination termsDestination(BillingCustomer billingCustomer, CharSequence title) {
        VFDestination destination = new VFDestination();
        destination.api = new ApiDestination();
        destination.api.object = ApiDestination.ApiDestinationType.DetailView;
        destination.api.title = title.toString();
        destination.api.path = String.format("/v3/settings/%s/terms", billingCustomer.getId());
        destination.colors = ColorUtils.defaultColors();
        return destination;
    }

    public static VFDestination appInfoDestination(CharSequence title) {
        VFDestination destination = new VFDestination();
        destination.api = new ApiDestination();
        destination.api.object = ApiDestination.ApiDestinationType.DetailView;
        destination.api.title = title.toString();
        // Unlike the terms path, this one is a fixed string that depends on no input.
        destination.api.path = "/v3/settings/appinfo/android/5.31.1";
        destination.colors = ColorUtils.defaultColors();
        return destination;
    }


    /**
     * All three of api, object and path must be set. title is not checked, so a destination with a
     * null title still counts as usable.
     */
    static boolean isUsable(ApiDestination apiDestination) {
        return !(apiDestination == null || apiDestination.object == null || apiDestination.path == null);
    }



}
