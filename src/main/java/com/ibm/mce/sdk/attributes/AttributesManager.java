/*
 * Sends attribute set, update and delete requests to the server and can announce a success to the
 * app through a feedback broadcast. Both public methods take the same path. They check that the
 * device has both a user id and a channel id, take the channel or user URL from
 * AttributesEndpoints, send the request, and count only HTTP 202 Accepted as success. On success
 * with broadcast set, the request body is parsed again into a Bundle. Its operation type records
 * channel or user, and set, update or delete. Each call returns an OperationResult with the
 * outcome, status code and message.
 */
package com.ibm.mce.sdk.attributes;

import android.content.Context;
import android.os.Bundle;

import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.api.attribute.AttributesOperation;
import com.ibm.mce.sdk.api.registration.RegistrationDetails;
import com.ibm.mce.sdk.registration.FeedbackBroadcaster;
import com.ibm.mce.sdk.util.HttpHelper;
import com.ibm.mce.sdk.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttributesManager {

	/**
	 * The HTTP call sends requestBody as given, but the broadcast needs it to be a JSON object
	 * with a "keys" array. IOException is not caught here, so transport errors reach the caller.
	 */
	public static OperationResult deleteAttributes(Context context, boolean isChannel, String requestBody, boolean broadcast) throws IOException {
		OperationResult operationResult;
		RegistrationDetails registrationDetails = MceSdk.getRegistrationClient().getRegistrationDetails(context);
		if ((registrationDetails.getChannelId() == null) || (registrationDetails.getUserId() == null)) {
			Logger.logInfo("AttributesManager", "Device not registered - not deleting attributes");
			// No request is made in this case; the result carries code -1 and the message "Not
			// Registered".
			operationResult = new OperationResult(false, -1, "Not Registered", null);
		} else {
			Logger.logDebug("AttributesManager", "Delete attributes will be sent to the server with isChannel = " + isChannel);
			HttpHelper.ServerResponse serverResponse = HttpHelper.httpDelete(isChannel ? AttributesEndpoints.endpoints.getChannelUrl(context) : AttributesEndpoints.endpoints.getUserUrl(context), requestBody);
			// Any status other than 202 counts as failure, including 200 or 204.
			if ((serverResponse == null) || (serverResponse.getStatusCode() != HttpURLConnection.HTTP_ACCEPTED)) {
				Logger.logDebug("AttributesManager", "Delete attributes failed on server: response {code = " + serverResponse.getStatusCode() + ", status message = " + serverResponse.getMessage() + " & message = " + serverResponse.getBody() + "}");
				operationResult = new OperationResult(false, serverResponse.getStatusCode(), serverResponse.getMessage(), null);
			} else {
				Logger.logDebug ("AttributesManager", "Delete attributes was successfully sent to the server: " + serverResponse.getStatusCode());
				if (broadcast) {
					// If the JSON cannot be parsed for the broadcast, the error is only logged,
					// and the result stays successful because the server already accepted the
					// request.
					try {
						broadcastOperation(context, buildDeleteBundle(requestBody, isChannel));
					} catch (JSONException e) {
						Logger.logDebug ("AttributesManager", "Failed to broadcast set attributes operation", e);
					}
				}
				operationResult = new OperationResult(true, serverResponse.getStatusCode(), serverResponse.getMessage(), null);
			}
		}
		return operationResult;
	}

	@SuppressWarnings("unused")
    public static OperationResult setAttributes(Context context, boolean isChannel, boolean isUpdate, String requestBody, boolean broadcast) throws IOException {
		OperationResult operationResult;
		RegistrationDetails registrationDetails = MceSdk.getRegistrationClient().getRegistrationDetails(context);
		if ((registrationDetails.getChannelId() == null) || (registrationDetails.getUserId() == null))
		{
			Logger.logInfo("AttributesManager", "Device not registered - not sending attributes");
			operationResult = new OperationResult(false, -1, "Not Registered", null);
		} else {
			String url = isChannel ? AttributesEndpoints.endpoints.getChannelUrl(context) : AttributesEndpoints.endpoints.getUserUrl(context);
			// Updates are posted, full sets replace the attributes with PUT
			HttpHelper.ServerResponse response = !isUpdate ? HttpHelper.httpRequest(url, "PUT", requestBody) : HttpHelper.httpPost(url, requestBody);
			if ((response == null) || (response.getStatusCode() != HttpURLConnection.HTTP_ACCEPTED)) {
				Logger.logDebug("AttributesManager", "Set attributes failed on server: response {code = " + response.getStatusCode() + ", status message = " + response.getMessage() + " & message = " + response.getBody() + "}");
				operationResult = new OperationResult(false, response.getStatusCode(), response.getMessage(), null);
			} else {
				Logger.logDebug("AttributesManager", "Set attributes was successfully sent to the server: " + response.getStatusCode());
				if (broadcast) {
					try {
						broadcastOperation(context, buildSetBundle(requestBody, isChannel, isUpdate));
					} catch (JSONException e) {
						Logger.logDebug("AttributesManager", "Failed to broadcast set attributes operation", e);
					}
				}
				operationResult = new OperationResult(true, response.getStatusCode(), response.getMessage(), null);
			}
		}
		return operationResult;
	}

	private static void broadcastOperation(Context context, Bundle bundle) throws JSONException {
		FeedbackBroadcaster.broadcast(context, Constants.Feedback.BroadcastAction.ATTRIBUTES_OPERATION, bundle, null);
	}
	
	/**
	 * Parses the body sent to the server again and copies only its "attributes" array, as JSON
	 * text, into the bundle.
	 */
	private static Bundle buildSetBundle(String text, boolean isChannel, boolean isUpdate) throws JSONException {
		JSONArray jsonArray = new JSONObject(text).getJSONArray("attributes");
		Bundle bundle = new Bundle();
		bundle.putString("com.ibm.mce.sdk.OPERATION_TYPE", getSetOperationType(isChannel, isUpdate).name());
		bundle.putString("com.ibm.mce.sdk.ATTRIBUTES", jsonArray.toString());
		return bundle;
	}

	/**
	 * Like buildSetBundle, but it reads the "keys" array and stores it under its own extra name.
	 */
	private static Bundle buildDeleteBundle(String text, boolean isChannel) throws JSONException {
		JSONArray jsonArray = new JSONObject(text).getJSONArray("keys");
		Bundle bundle = new Bundle();
		bundle.putString("com.ibm.mce.sdk.OPERATION_TYPE", getDeleteOperationType(isChannel).name());
		bundle.putString("com.ibm.mce.sdk.ATTRIBUTE_KEYS", jsonArray.toString());
		return bundle;
	}
	
	/**
	 * There are four outcomes: channel with update gives updateChannelAttributes, channel alone
	 * gives setChannelAttributes, update alone gives updateUserAttributes, and neither gives
	 * setUserAttributes.
	 */
	private static AttributesOperation.Type getSetOperationType(boolean isChannel, boolean isUpdate) {
		return isChannel ?
				(isUpdate ? AttributesOperation.Type.updateChannelAttributes : AttributesOperation.Type.setChannelAttributes ) :
					(isUpdate ? AttributesOperation.Type.updateUserAttributes : AttributesOperation.Type.setUserAttributes);
	}

	private static AttributesOperation.Type getDeleteOperationType(boolean isChannel) {
		return isChannel ? AttributesOperation.Type.deleteChannelAttributes : AttributesOperation.Type.deleteUserAttributes;
	}
	
}
