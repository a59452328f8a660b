/*
 * Builds the server URLs for attribute calls from the base URL, the app key and the current
 * registration ids. AttributesManager uses the shared static builder to pick a channel or a user
 * endpoint.
 */
package com.ibm.mce.sdk.attributes;

import android.content.Context;

import com.ibm.mce.sdk.Endpoint;
import com.ibm.mce.sdk.UrlBuilder;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.registration.RegistrationDetails;

public class AttributesEndpoints extends Endpoint {

	static final EndpointUrlBuilder endpoints = new EndpointUrlBuilder();

	static class EndpointUrlBuilder extends UrlBuilder {

		final String getChannelUrl(Context context) {
			return buildChannelUrl(getBaseUrl(), context);
		}

		final String buildChannelUrl(String endpoint, Context context) {
			// Registration details are read again on every call, so the URL follows the current
			// user and channel ids instead of values held here.
			RegistrationDetails registrationDetails = MceSdk.getRegistrationClient().getRegistrationDetails(context);
			return buildUrl(endpoint, "3.0", "apps", MceSdk.getRegistrationClient().getAppKey(context), "users",
					registrationDetails.getUserId(), "channels", registrationDetails.getChannelId(), "attributes");
		}

		final String getUserUrl(Context context) {
			return buildUserUrl(getBaseUrl(), context);
		}

		final String buildUserUrl(String endpoint, Context context) {
			RegistrationDetails registrationDetails = MceSdk.getRegistrationClient().getRegistrationDetails(context);
			// This is the same segment list as the channel URL, minus the "channels" segment and
			// the channel id.
			return buildUrl(endpoint, "3.0", "apps", MceSdk.getRegistrationClient().getAppKey(context), "users",
					registrationDetails.getUserId(), "attributes");
		}

	}

}
