package com.ibm.mce.sdk.gcm;

import android.content.Context;
import android.os.Build;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.registration.DeliveryChannel;
import com.ibm.mce.sdk.registration.RegistrationClientImpl;
import com.ibm.mce.sdk.util.Logger;
import com.ibm.mce.sdk.util.SdkConfig;

/**
 * GCM direct delivery channel
 */
public class GcmDeliveryChannel extends DeliveryChannel {

	private static final String LOGTAG = "GcmDeliveryChannel";

	@Override
	public String getChannelType() {
	
		return "GCM";
	}

	@Override
	public String getRegistrationIdInternal(Context context) {
		
		return GcmRegistrar.getRegistrationId(context);
	}
	
	@Override
	public boolean isReRegigistrationNeeded(Context context) {
		
		RegistrationClientImpl registrationClientImpl = ((RegistrationClientImpl) MceSdk.getRegistrationClient());
		String registrationId = GcmRegistrar.getRegistrationId(context);
		
		// Re-registration is needed only when the id from GCM reads empty but an id is still
		// stored. For example, stored id "abc" with stored version 3 and installed versionCode 4
		// makes getRegistrationId return "", so this returns true.
		return ((registrationId == null || registrationId.length() == 0) ? (registrationClientImpl.getStoredRegistrationId(context) != null) : false);
	}

	@Override
	public boolean reRegister(Context context) {

		Logger.logDebug(LOGTAG, "Re-registering GCM");
		return register(context.getApplicationContext());
	}

	@Override
	public boolean register(Context context) {

		Logger.logDebug(LOGTAG, "Registering GCM");
		// register switches to the application context itself, so any Context may be passed in.
		return GcmRegistrar.registerGcm(context.getApplicationContext());
	}

	@Override
	public boolean isEnabledInMCEProperties(SdkConfig properties) {
		
		return properties.isGcmEnabled();
	}

	@Override
	public String getAppKey(SdkConfig properties) {
		
		return properties.getGcmAppKey();
	}

	/**
	 * The project number is saved through setSenderId, just as initializeChannel does. Returns true
	 * when the old value is null and the new one is not, or when the old value is set and differs
	 * from the new one. A new null also counts as a change and is saved. Both null gives false.
	 */
	@Override
	public boolean handleUpdatedConfig(SdkConfig properties, Context context) {
		
		boolean configChanged = false;
		
		RegistrationClientImpl registrationClient = ((RegistrationClientImpl) MceSdk.getRegistrationClient());
		String oldSenderId = registrationClient.getSenderId(context);
		String newSenderId = properties.getGcmProjectNumber();

		if (oldSenderId != null) {
			
			if (!oldSenderId.equals(newSenderId)) {
			 	 	 
			 	registrationClient.setSenderId(context, newSenderId);
			 	 	configChanged = true;
			 	 }
		} else if (newSenderId != null) {
			
			registrationClient.setSenderId(context, newSenderId);
			configChanged = true;
		}
		
		return configChanged;
	}

	@Override
	public void initializeChannel(Context context, SdkConfig properties) {
		
		RegistrationClientImpl registrationClient = (RegistrationClientImpl) MceSdk.getRegistrationClient();
		// When GCM is disabled this returns before the key check, so missing GCM keys throw only
		// when GCM is enabled.
		if (!properties.isGcmEnabled()) {
			
			Logger.logDebug(LOGTAG, "GCM not enabled. Quiting.");
			return;
		}

		if (properties.getGcmAppKey() == null || properties.getGcmProjectNumber() == null) {
			
			Logger.logError(LOGTAG, "GCM app key or project number is not available");
			throw new IllegalArgumentException("Init Process: Properties files doesn't contain " +
				"GCM AppKey or GCM ProjectNum. " + "If you don't want to support GCM add support.gcm=false to mce.properties");
		}

		// The registered SDK version is written before the API level check, so it is set even on
		// unsupported versions.
		registrationClient.setRegisteredSdkVersion(context, MceSdk.getSdkVerNumber());
		
		// The app key and project number are stored only on API level 8 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			
			registrationClient.setAppKey(context, properties.getGcmAppKey());
			registrationClient.setSenderId(context, properties.getGcmProjectNumber());
			
			Logger.logDebug(LOGTAG, "Initialized GCM properties");
		} else {
			
			Logger.logWarn(LOGTAG, "Android version" + Build.VERSION.SDK_INT + " is not supported.");
		}
	}
}
