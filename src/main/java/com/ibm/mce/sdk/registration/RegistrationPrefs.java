/*
 * Keeps the SDK's registration state (ids, app key, sender id, delivery-channel settings and
 * version markers) as keyed values through the inherited Endpoint accessors, and builds service
 * URLs from that state in the nested RegistrationUrls. RegistrationManager reads these values into
 * its payloads and stores the user and channel ids parsed from server responses, so URLs that
 * embed those ids get real values only after a successful registration.
 */
package com.ibm.mce.sdk.registration;

import android.content.Context;
import android.provider.Settings;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.registration.RegistrationDetails;
import com.ibm.mce.sdk.util.Logger;

class RegistrationPrefs extends com.ibm.mce.sdk.Endpoint {

	/**
	 * A single shared builder: registerSdk posts to registrationUrl, and updateRegistration sends
	 * its PUT to registrationUrlWithSuffix.
	 */
	static final RegistrationUrls urls = new RegistrationUrls();
	
	final static String getRegistrationId(Context ctx) {
		// The default is an empty string, not null, so updateRegistration can test length() == 0
		// to detect that no delivery channel registration exists yet; the key must match the one
		// in setRegistrationId.
		return getString(ctx, "REGISTERATION_ID", "");
	}
	
	final static String getInstallId(Context ctx) {
		// Read from the platform's Settings.Secure.ANDROID_ID, not from stored preferences, so no
		// setter exists for it.
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	final static String getUserId(Context ctx) {
		// Null until a registration response supplies a user id; parseRegistrationResponse
		// compares against this value before replacing it.
		return getString(ctx, "userId", null);
	}

	/**
	 * Retrieve the current channel Id for the sdk
	 */
	final static String getChannelId(Context ctx) {
		return getString(ctx, "channelId", null);
	}
	
	/**
	 * Store the current registration Id
	 */
	final static void setRegistrationId(Context ctx, String regId) {
		setString(ctx, "REGISTERATION_ID", regId);
		// Records the new value in the profile log, as setUserId and setChannelId also do.
		Logger.logProfile("registrationId", regId);
	}
	
	/**
	 * Store the current userId for the sdk
	 */
	final static void setUserId(Context ctx, String userId) {
		setString(ctx, "userId", userId);
		Logger.logProfile("userId", userId);
	}
	
	/**
	 * Store the current channel Id for the sdk
	 */
	final static void setChannelId(Context ctx, String channelId) {
		setString(ctx, "channelId", channelId);
		Logger.logProfile("channelId", channelId);
	}
	
	/**
	 * Store the registered SDK version number string
	 */
	final static void setRegisteredSdkVersion(Context ctx, String version) {
		setString(ctx, "registeredSdkVer", version );
	}
	
	/**
	 * Store the OS version number of the last registration update
	 */
	final static void setLastUpdatedOsVersion(Context ctx, int osverno) {
		setInt(ctx, "lastUpdatedOSVer", osverno);
	}
	
	final static void setLastUpdatedSdkVersion(Context ctx, String vername) {
		setString(ctx, "lastUpdatedSDKVer", vername);
	}
	
	final static String getAppKey(Context ctx) {
		return getString(ctx, "APP_KEY", "");
	}
	
	final static void setAppKey(Context ctx, String appKey) {
		setString(ctx, "APP_KEY", appKey);
	}

	final static String getSenderId(Context ctx) {
		return getString(ctx, "SENDER_ID", "");
	}
	
	final static void setSenderId(Context ctx, String senderId) {
		setString(ctx, "SENDER_ID", senderId);
	}

	static final String getDeliveryChannelImpl(Context ctx) {
		return getString(ctx, "deliveryChannelImpl", null);
	}

	static final void setDeliveryChannelImpl(Context ctx, String deliveryChannelImpl) {
		setString(ctx, "deliveryChannelImpl", deliveryChannelImpl);
	}

	static final boolean isDeliveryChannelEnabled(Context ctx) {
		return getBoolean(ctx, "deliveryChannelEnabled", false);
	}
	
	static final void setDeliveryChannelEnabled(Context ctx, boolean enabled) {
		setBoolean(ctx, "deliveryChannelEnabled", enabled);
	}
	
	static void setAppVersionNumber(Context ctx, int appVersion) {
		setInt(ctx, "applicationVersionNumber", appVersion);
	}
	
	static int getAppVersionNumber(Context ctx) {
		// Integer.MIN_VALUE is passed as the default for when no version has been stored.
		return getInt(ctx, "applicationVersionNumber", Integer.MIN_VALUE);
	}
	
	static void setOldAppKey(Context ctx, String oldAppKey) {
		// The key name comes from the static field oldAppKeyName at the end of the class.
		setString(ctx, oldAppKeyName, oldAppKey);
	}
	



	
	static class RegistrationUrls extends com.ibm.mce.sdk.UrlBuilder {
		
		final String registrationUrl(Context ctx) {
			return this.registrationUrlFor(getBaseUrl(), ctx);
		}
		
		final String registrationUrlWithSuffix(Context ctx, String appKey) {
			return this.buildRegistrationUrl(getBaseUrl(), ctx, appKey);
		}
		
		final String registrationUrlFor(String base, Context ctx) {
			return this.buildRegistrationUrl(base, ctx, null);
		}
		
		final String buildRegistrationUrl(String base, Context ctx, String appKey) {
			// A null appKey falls back to the stored key, so registrationUrl always targets the
			// stored key, while registrationUrlWithSuffix can target a key the caller passes.
			return buildUrl(base, "3.0", "registration", "gcm", appKey == null ? getAppKey(ctx) : appKey);
		}
		
		final String timezoneUrl(Context ctx) {
			return this.timezoneUrlFor(getBaseUrl(), ctx);
		}
		
		final String timezoneUrlFor(String base, Context ctx) {
			// The path embeds the stored user and channel ids, which stay null until registration
			// succeeds.
			return buildUrl(base, "3.0", "apps", getAppKey(ctx), "users", getUserId(ctx), "channels", getChannelId(ctx), "timezoneId");
		}
		
		 /**
		  * Gets the admin URL of the current registration
		 * @return URL String
		 */
		final String adminUrl(Context context) {
			return adminUrlFor(getBaseUrl(), context);
		 }
		 
		 final String adminUrlFor(String base, Context context) {
			 // Reads the ids through the public registration client rather than this class's
			 // getters.
			 RegistrationDetails details = MceSdk.getRegistrationClient().getRegistrationDetails(context);
			 return buildUrl(base, "3.0", "apps", MceSdk.getRegistrationClient().getAppKey(context), "users", details.getUserId() , "channels", details.getChannelId(),"admin");

		 }		

	}
	
	private static String oldAppKeyName = "oldAppKey";
}
