package com.ibm.mce.sdk.gcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.registration.RegistrationClient;
import com.ibm.mce.sdk.registration.FeedbackBroadcaster;
import com.ibm.mce.sdk.registration.RegistrationClientImpl;
import com.ibm.mce.sdk.registration.RegistrationQueueStore;
import com.ibm.mce.sdk.util.Logger;

/**
 * GCM registration related methods
 */
public class GcmRegistrar {

	/**
	 * Gets the current registration id for application on GCM service
	 * 
	 * @return registration id or empty string if the registration is needed
	 */
	public static String getRegistrationId(Context context) {
		
		// Returns "" both when nothing is stored and when the stored app version differs from the
		// installed versionCode. The stored id is not cleared, and isReRegigistrationNeeded relies
		// on it still being there.
		RegistrationClientImpl registrationClient = (RegistrationClientImpl) MceSdk.getRegistrationClient();
		String registrationId = registrationClient.getStoredRegistrationId(context);
		
		// A stored value of length zero means no registration was ever saved.
		if (registrationId.length() == 0) {
			// Registration not found
			Logger.logInfo("GCM", "Registration not found.");
			return "";
		} else {
			
			// check if app was updated; if so, it must clear the registration id and
			// has to register again
			int storedVersion = registrationClient.getStoredVersion(context);
			int appVersion = getAppVersion(context);
			
			// For example, stored version 3 against installed versionCode 4 returns "", which
			// forces a new registration after an app update.
			if (storedVersion != appVersion) {
				
				Logger.logInfo("GCM", "App version changed."); 
				return "";
			}
		}
		
		return registrationId;
	}	
	
	public static int getAppVersion(Context context) {
		
		try {
			
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
			
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		
			// A missing entry for the app's own package is rethrown unchecked.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Register the application to the selected GCM service
	 */
	public static boolean registerGcm(Context context) {

		Logger.logDebug("GCM", "GCM registration was called");
		
		// GoogleCloudMessaging.register blocks on the network, so this must be called off the main
		// thread. Any Throwable counts as a failure: it is recorded in the registration queue
		// store and false is returned.
		try {
			RegistrationClient registrationClient = MceSdk.getRegistrationClient();
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
			String registrationId = gcm.register(registrationClient.getSenderId(context));
			
			Logger.logDebug("GCM", "GCM registration id: " + registrationId);
			FeedbackBroadcaster.processRegistrationId(context, registrationId, false);
		} catch (Throwable t) {
		
			Logger.logError("GCM", "Failed to register gcm", t);
			RegistrationQueueStore rtm = new RegistrationQueueStore(context);
			rtm.onFailure();
			
			return false;
		}
		
		return true;
	}
}
