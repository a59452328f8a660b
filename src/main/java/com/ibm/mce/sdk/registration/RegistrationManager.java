package com.ibm.mce.sdk.registration;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ibm.mce.sdk.SessionPreferences;
import com.ibm.mce.sdk.XtifyUpgradeData;
import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.events.EventsAlarmListener;
import com.ibm.mce.sdk.session.SessionTrackingIntentService;
import com.ibm.mce.sdk.util.DateUtils;
import com.ibm.mce.sdk.util.HttpHelper;
import com.ibm.mce.sdk.util.HttpHelper.ServerResponse;
import com.ibm.mce.sdk.util.JsonBuilder;
import com.ibm.mce.sdk.util.Logger;
import com.ibm.mce.sdk.service.PersistentAlarmScheduler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class with methods to register the SDK with the service
 * and handle the error responses.
 */
class RegistrationManager {

	private static final String TAG = "RegistrationManager";


	
	/**
	 * When a successful response has been received, this method parses the response to retrieve
	 * the channel Id and userId if present.
	 */
	public static String parseRegistrationResponse(HttpHelper.ServerResponse response, Context ctx) throws JSONException {
		// Returns null when the body is not JSON or lacks a userId or channelId key, because
		// org.json getString throws for a missing key and the catch below absorbs it. The stored
		// user id is rewritten only when it differs from the new one.
		String channelId = null;
		try {
			JSONObject jsonObj = new JSONObject(response.getBody());
			String curUserId = jsonObj.getString("userId");
			if (curUserId != null) {
				Logger.logDebug(TAG, "Found user id in response: " + curUserId);
				String existingUserId = RegistrationPrefs.getUserId(ctx);
				if (!curUserId.equals(existingUserId)) {
					Logger.logDebug(TAG, "Replacing current user id: " + existingUserId);
					RegistrationPrefs.setUserId(ctx, curUserId);
				}
			}
			else {
				Logger.logDebug(TAG, "No user id was found in response");
			}

			channelId = jsonObj.getString("channelId");
			Logger.logDebug(TAG, "Found channel id in response: " + channelId);
		} catch (JSONException e) {
			Logger.logError("RegistrationManager" + "JSON Exception in reg response: " + "HttpCode:" + response.getStatusCode() + " ,HttpResponseMsg: " + response.getMessage(), e.getMessage());
		} 

		return channelId;
	}

	/**
	 * Store the SDK version locally.
	 */
	public static void storeSdkVersion(Context ctx) {
		RegistrationPrefs.setRegisteredSdkVersion(ctx, MceSdk.getSdkVerNumber());
	}
	
	/**
	 * Determine whether push notifications are enabled on this device
	 * and generate the correct payload accordingly.
	 */
	private static void putPushState(Context ctx, JSONObject jsonObj) throws JSONException {
		String regId = FeedbackBroadcaster.getDeliveryChannelRegistrationId(ctx);
		// An empty delivery channel registration id means push is reported as disabled and no
		// registrationId field is sent.
		if (regId.length() > 0){
			jsonObj.put("registrationId", regId);
			jsonObj.put("isPushEnabled", true);
		}
		else {
			jsonObj.put("isPushEnabled", false);
		}
	}

	/**
	 * Handles sending an update registration request to the service.
	 * 
	 * @return true if the registration was updated successfully or the
	 * application key was rejected as invalid.
	 */
	public static boolean updateRegistration(Context context, String appKey) {
		Logger.logInfo(TAG, "Attempt to update sdk registration.");
		
		try {
			String payload = buildUpdatePayload(context);
			
			// Sent as a PUT to the registration URL for the given app key; only 204 counts as
			// success.
			ServerResponse response = HttpHelper.httpRequest(RegistrationPrefs.urls.registrationUrlWithSuffix(context, appKey), "PUT", payload);
			
			if (response.getStatusCode() == 204){
				Logger.logInfo(TAG, "Registration updated successfully");
				Logger.logProfile("updatedRegistrationData", payload);
				
				// Enable delivery channel registration if needed
				if (RegistrationPrefs.isDeliveryChannelEnabled(context)) {
					// Runs only after a successful update. An empty stored registration id starts
					// a fresh delivery channel registration; otherwise an update is requested only
					// when re-registration is flagged.
					String deliveryChannelRegId = RegistrationPrefs.getRegistrationId(context);
					if (deliveryChannelRegId.length() == 0) {
						Logger.logDebug(TAG, "Delivery channel is enabled and no previous registration was detected on registration update - initializing delivery channel registration");
						// Force immediate registration
						RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.DELIVERY_CHANNEL_REGISTRATION);
					}
					else if (FeedbackBroadcaster.isReregistrationNeeded(context)) {
						Logger.logDebug(TAG, "Delivery channel is enabled and re-registration need was detected on registration update - initializing delivery channel registration update");
						// Force immediate registration update
						RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.DELIVERY_CHANNEL_REGISTRATION_UPDATE);
					}
				}
					
				return true;
			}

			Logger.logError(TAG, "Error updating sdk registration: " + response.toString());
			if (response != null) {

				Logger.logError(TAG, "HTTP CODE=" + response.getStatusCode() + " ,HTTP Response= "
						+ response.getMessage());
				//400 means invalid application key
				if (RegistrationManager.isInvalidAppKeyResponse(response)) {
					// A rejected app key invalidates the stored user and channel ids, so both are
					// cleared before a new SDK registration is queued. Returning true reports the
					// case as handled, per the contract above.
					RegistrationPrefs.setUserId(context, null);
					RegistrationPrefs.setChannelId(context, null);

					//The current app key is invalid this means the current user id and channel id are no longer valid
					//Initiate immediate re-registration
					RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.SDK_REGISTRATION);
					Logger.logDebug(TAG, "Invalid Application Key found returning true");
					
					return true;
				}
			}

		} catch (JSONException e) {
			Logger.logError(TAG, "Error while updating sdk registration", e);
		} catch (MalformedURLException e) {
			Logger.logError(TAG, "Error while updating sdk registration. Malformed registration URL.", e);
		} catch (IOException e) {
			Logger.logError(TAG, "Error while updating sdk registration", e);
		}
		return false;
	}
	
	private static boolean isInvalidAppKeyResponse(ServerResponse response) {
		// Both conditions must hold: a 400 whose body lacks this text is treated as an ordinary
		// failure.
		return response.getStatusCode() == 400 && response.getBody().indexOf("Invalid Application Key") >= 0;
	}

	/**
	 * Handles sending a registration to the sdk service. 
	 * 
	 * @return True if the sdk was registered successfully or the application key
	 * was rejected as invalid, False otherwise.
	 */
	public static boolean registerSdk(Context context) {
		Logger.logInfo(TAG, "Attempt to register sdk.");
		
		try {
			String payload = buildRegistrationPayload(context);
			
			// Only a 200 whose body yields a channel id counts as registered; a 200 without one
			// returns false.
			ServerResponse response = HttpHelper.httpPost(RegistrationPrefs.urls.registrationUrl(context), payload);
			
			if (response.getStatusCode() == 200){
				String channelId = parseRegistrationResponse(response, context);

				if (channelId != null) {
					// The stored channel id is read before it is overwritten below, so the alarms
					// and session tracking are scheduled only on the first registration, when no
					// channel id is stored yet. Moving the write above this check would skip them.
					String old = RegistrationPrefs.getChannelId(context);
					if (old == null || old.length() == 0) {
						Logger.logDebug(TAG, "sdk registered successfully");
						Logger.logEventDetail(Logger.MceEvent.SDK_REG, "success", payload);
						
						// registration was successful so start events alarm and phone home
						(new PersistentAlarmScheduler(context)).scheduleAlarm(new PhoneHomeIntentService(), true, true);
						(new PersistentAlarmScheduler(context)).scheduleAlarm(new EventsAlarmListener(), true, true);
						
						if (SessionPreferences.isSessionsEnabled(context) && SessionPreferences.isSessionTrackingEnabled(context)) {
							Logger.logDebug(TAG, "Enabling session tracking service");
							(new PersistentAlarmScheduler(context)).scheduleAlarm(new SessionTrackingIntentService(), true, true);
							SessionPreferences.setSessionTrackingStarted(context, true);
						}
						else {
							Logger.logDebug(TAG, "No session tracking service");
						}
					}
					RegistrationPrefs.setChannelId(context, channelId);
					Logger.logProfile("registrationData", payload);
										
					// notify that the sdk is registered
					FeedbackBroadcaster.broadcast(context, Constants.Feedback.BroadcastAction.SDK_REGISTERED, null, null);

					RegistrationPrefs.setLastUpdatedOsVersion(context, Build.VERSION.SDK_INT);
					RegistrationPrefs.setLastUpdatedSdkVersion(context, MceSdk.getSdkVerNumber());
					
					// Enable delivery channel registration if needed
					if (RegistrationPrefs.isDeliveryChannelEnabled(context)) {
						Logger.logDebug(TAG, "Delivery channel is enabled on registration - initializing delivery channel registration");
						// Force immediate registration
						RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.DELIVERY_CHANNEL_REGISTRATION);
					}
					
					return true;
				}
				else {
					Logger.logInfo(TAG, "Error retrieving Channel ID from the response. Reschedule registration retry with backoff.");
					return false;
				}
			}

			Logger.logError(TAG, "Error Registering the sdk: " + response.toString());
			if (response != null) {

				Logger.logError(TAG, "HTTP CODE=" + response.getStatusCode() + " ,HTTP Response= "
						+ response.getMessage());
				//400 means invalid application key
				if (RegistrationManager.isInvalidAppKeyResponse(response)) {
					// Unlike updateRegistration, stored ids are not cleared and nothing is queued
					// here, but true is still returned.
					Logger.logDebug(TAG, "Invalid Application Key found returning true");
					
					return true;
				}
			}

		} catch (JSONException e) {
			Logger.logError(TAG, "Error while registering the sdk", e);
		} catch (MalformedURLException e) {
			Logger.logError(TAG, "Error while registering the sdk. Malformed registration URL.", e);
		} catch (IOException e) {
			Logger.logError(TAG, "Error while registering the sdk", e);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logError(TAG, "Error while registering the sdk", e);
		}
			
		return false;
	}

	/**
	 * Handles sending an update timezone request to the service endpoint.
	 * 
	 * @return true if the registered timezone was updated successfully
	 */
	public static boolean updateTimezone(Context ctx) {
		Logger.logInfo(TAG, "Attempt to update sdk registered timezone.");

		try {
			String payload = buildTimezonePayload(ctx);

			ServerResponse response = HttpHelper.httpRequest(RegistrationPrefs.urls.timezoneUrl(ctx), "PUT", payload);

			// Only 202 counts as success; any other status or an exception returns false.
			if (response.getStatusCode() == 202){
				return true;
			}

			Logger.logError(TAG, "Error updating sdk registered timezone: " + response.toString());
			if (response != null) {

				Logger.logError(TAG, "HTTP CODE=" + response.getStatusCode() + " ,HTTP Response= "
						+ response.getMessage());
			}

		} catch (JSONException e) {
			Logger.logError(TAG, "Error while updating sdk registered timezone", e);
		} catch (MalformedURLException e) {
			Logger.logError(TAG, "Error while updating sdk registered timezone. Malformed registration URL.", e);
		} catch (IOException e) {
			Logger.logError(TAG, "Error while updating sdk registered timezone", e);
		}

		return false;
	}

	/**
	 * Construct the timezone payload
	 */
	public static String buildTimezonePayload(Context ctx) throws JSONException {
		JSONObject j = new JSONObject();
		j.put("timezoneId", TimeZone.getDefault().getID());
		return j.toString();
	}

	/**
	 * Construct the json payload that will be send as part of the registration service call.
	 * 
	 * @return the payload to be sent to the service
	 */
	public static String buildRegistrationPayload(Context ctx) throws JSONException, PackageManager.NameNotFoundException {
		JSONObject jsoninput = new JSONObject();

		// installDate is the moment this payload is built, not a stored value.
		jsoninput.put("timezoneId", TimeZone.getDefault().getID());
		jsoninput.put("installId", RegistrationPrefs.getInstallId(ctx));
		jsoninput.put("installDate", DateUtils.format(new Date()));

		//Push notifications enabled state and registration Id
		putPushState(ctx, jsoninput);

		List<Attribute> attrs = DeviceAttributes.collectAttributes(ctx);

		jsoninput.put("attributes", JsonBuilder.attributesArray(attrs));
		
		String xid = XtifyUpgradeData.getXid(ctx);
		String appKey = XtifyUpgradeData.getAppKey(ctx);
		
		Logger.logDebug(TAG, "Xtify 2.x data: xid = " + xid + ", appKey = " + appKey);
		
		// The upgrade block is added only when both values exist; either one alone is dropped.
		if (xid != null && appKey != null) {
			JSONObject upgradeData = new JSONObject();
			upgradeData.put("xid", xid);
			upgradeData.put("appKey", appKey);
			jsoninput.put("upgrade", upgradeData);
		}
		
		return jsoninput.toString();
	}

	/**
	 * Identifies the existing registration by its stored ids and adds the current push state.
	 */
	public static String buildUpdatePayload(Context ctx) throws JSONException {
		JSONObject jsoninput = new JSONObject();

		// channelId and userId may be null; org.json removes a key put with a null value, so such
		// fields are left out of the payload.
		jsoninput.put("channelId", RegistrationPrefs.getChannelId(ctx));
		jsoninput.put("userId", RegistrationPrefs.getUserId(ctx));
		jsoninput.put("appKey", RegistrationPrefs.getAppKey(ctx));
		jsoninput.put("installId", RegistrationPrefs.getInstallId(ctx));
		
		//Push notifications enabled state and registration Id
		putPushState(ctx, jsoninput);
		
		return jsoninput.toString();
	}

}
