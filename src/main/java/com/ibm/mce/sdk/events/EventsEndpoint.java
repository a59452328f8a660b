/*
 * Builds the server URL that events are posted to.
 */
package com.ibm.mce.sdk.events;

import android.content.Context;

import com.ibm.mce.sdk.Endpoint;
import com.ibm.mce.sdk.UrlBuilder;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.registration.RegistrationDetails;

public class EventsEndpoint extends Endpoint {

    /**
     * Builds the urls of the events endpoint
     */
    final static EventsUrlBuilder urlBuilder = new EventsUrlBuilder();

    static class EventsUrlBuilder extends UrlBuilder {

        final String getEventsUrl(Context context) {
            return buildEventsUrl(getBaseUrl(), context);
        }

        final String buildEventsUrl(String base, Context context) {
            RegistrationDetails registrationDetails = MceSdk.getRegistrationClient().getRegistrationDetails(context);
            // Passes base, "3.0", "apps", the app key, "events", "users", the user id, "channels"
            // and the channel id in this order. The ids come from the current registration
            // details.
            return buildUrl(base, "3.0", "apps", MceSdk.getRegistrationClient().getAppKey(context), "events", "users", registrationDetails.getUserId(), "channels", registrationDetails.getChannelId());
        }
    }
}
