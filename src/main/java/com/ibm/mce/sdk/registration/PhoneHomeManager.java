/*
 * Fetches the user id and channel id from the registration admin URL with one blocking HTTP GET
 * and stores them in RegistrationPrefs when they differ from the saved values. The JSON body must
 * contain both "userId" and "channelId". A registration-changed broadcast goes out only if at
 * least one id was replaced. Any non-200 status, JSON, URL or I/O failure is logged and reported
 * as false rather than thrown.
 */
package com.ibm.mce.sdk.registration;

import android.content.Context;

import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.util.HttpHelper;
import com.ibm.mce.sdk.util.Logger;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone home communication with the registration endpoint.
 */
public class PhoneHomeManager {
	/**
	 * Phone home to the registration endpoint to retrieve the user id and channel id.
	 * @param context the application Context
	 * @return true if successful, otherwise false
	 */
	// Note: must call on non-UI thread (AsyncTask, Service)
	public static boolean phoneHome(Context context) {
		Logger.logInfo(TAG, "Attempt to phone home.");
		try {
			// The request URL comes from the stored registration settings, so a malformed value
			// ends up in the MalformedURLException branch below.
			final HttpHelper.ServerResponse response =
					HttpHelper.httpGet(RegistrationPrefs.urls.adminUrl(context));

			// Only an exact 200 is parsed. Any other status, including other 2xx codes, falls to
			// the error branch.
			if (response.getStatusCode() == 200) {
				JSONObject jsonResponse = new JSONObject(response.getBody());

				String userId = jsonResponse.getString("userId");
				if (userId != null) {
					Logger.logDebug(TAG, "Found user id in response: " + userId);
					// One flag for both ids: it becomes true if either the user id or the channel
					// id is replaced.
					boolean userIdChanged = false;
					String oldUserId = RegistrationPrefs.getUserId(context);
					if (!userId.equals(oldUserId)) {
						Logger.logDebug(TAG, "Replacing current user id: " + oldUserId);
						RegistrationPrefs.setUserId(context, userId);
						userIdChanged = true;
					}
					// With org.json, getString throws JSONException when the key is absent, so a
					// missing channel id ends in the JSONException branch and returns false.
					String channelId = jsonResponse.getString("channelId");
					Logger.logDebug(TAG, "Found channel id in response: " + channelId);
					if (channelId != null) {
						String oldChannelId = RegistrationPrefs.getChannelId(context);
						if (!channelId.equals(oldChannelId)) {
							Logger.logDebug(TAG, "Replacing current channel id: " + oldChannelId);
							RegistrationPrefs.setChannelId(context, channelId);
							userIdChanged = true;
						}
						// Listeners are told only when a stored value really changed, so a
						// repeated phone-home with the same ids broadcasts nothing.
						if (userIdChanged) {
							FeedbackBroadcaster.broadcast(context, Constants.Feedback.BroadcastAction.SDK_REGISTRATION_CHANGED, null, null);
						}
						// Success needs both ids. The user id may already be stored at this point
						// even if the channel id step fails afterwards.
						return true;
					} else {
						Logger.logDebug(TAG, "No channel id was found in response");
					}
				} else {
					Logger.logDebug(TAG, "No user id was found in response");
				}

			} else {
				Logger.logError(TAG, "Error phoning home: " + response.toString());
				if (response != null) {
					Logger.logError(TAG, "HTTP CODE=" + response.getStatusCode() + " ,"+"HTTP Response= "+ response.getMessage());
				}
			}
		} catch (JSONException e) {
			Logger.logDebug(TAG, "Error while phoning home", e);
		} catch (MalformedURLException e) {
			Logger.logDebug(TAG, "Error while phoning home. Malformed registration URL.", e);
		} catch (IOException e) {
			Logger.logDebug(TAG, "Error while phoning home", e);
		}
		// Reached on every path except the success return above.
		return false;
	}

	private static final String TAG = "PhoneHomeManager";
}
