/*
 * Implements the public queued-attributes API by routing each of its six calls to one of two
 * helpers, with channel and update flags. Each helper checks registration on the calling thread.
 * If the user id or channel id is missing, the call is dropped with only a log line. Otherwise the
 * helper hands the work to AttributesQueueConsumer on a single background thread. Nothing here
 * sends a request itself.
 */
package com.ibm.mce.sdk.attributes;

import android.content.Context;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.QueuedAttributesClient;
import com.ibm.mce.sdk.api.registration.RegistrationDetails;
import com.ibm.mce.sdk.util.Logger;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class QueuedAttributesClientImpl implements QueuedAttributesClient {

	/**
	 * Static, so every client instance shares this one thread and its ordering.
	 */
	private static final Executor executor = Executors.newSingleThreadExecutor();

	public final String copyrightNotice = "\n\nLicensed Materials - Property of Northwind\n5725E28, 5725S01, 5725I03\n\u05b2\u00a9 Copyright Northwind Ltd. 2015, ${YEAR}.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";

	public QueuedAttributesClientImpl() { }

	/**
	 * The task captures keys and reads it later on the executor thread, so a change the caller
	 * makes to the list after this returns may be seen by the task.
	 */
	private void deleteAttributes(final Context context, final List<String> keys, final boolean isChannelKeys) {
		Logger.logDebug("AttributesClient", "SDK delete attributes was called with channel = " + isChannelKeys);
		RegistrationDetails details = MceSdk.getRegistrationClient().getRegistrationDetails(context);
		// The check runs before queuing, so a call made before registration is complete is lost,
		// not delayed.
		if ((details.getUserId() == null) || (details.getChannelId() == null)) {
			Logger.logDebug("AttributesClient", "User id or channel id are missing. Delete attributes was canceled");
		} else {
			// Each call enqueues on the shared single-thread executor, so the caller returns at once
			// and calls in a row are enqueued in the order they were made. JSON errors are caught and
			// logged on that thread and never reach the caller.
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						AttributesQueueConsumer.enqueueDeleteAttributes(context, keys, isChannelKeys);
						Logger.logDebug("AttributesClient", "Attributes service was initialized with delete attributes");
					} catch (JSONException e) {
						Logger.logDebug("AttributesClient", "JSON error while creating attribute keys", e);
					}
				}
			});
		}
	}

	/**
	 * Same flow as deleteAttributes; isUpdate is passed through unchanged together with the
	 * channel flag.
	 */
	private void setAttributes(final Context context, final List<Attribute> attributes, final boolean isChannelAttribute, final boolean isUpdate) {
		Logger.logDebug("AttributesClient", "SDK set attributes was called with channel = " + isChannelAttribute + " & update = " + isUpdate);
		RegistrationDetails details = MceSdk.getRegistrationClient().getRegistrationDetails(context);
		if ((details.getUserId() == null) || (details.getChannelId() == null)) {
			Logger.logDebug("AttributesClient", "User id or channel id are missing. Set attributes was canceled");
		} else {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						AttributesQueueConsumer.enqueueSetAttributes(context, attributes, isChannelAttribute, isUpdate);
						Logger.logDebug("AttributesClient", "Attributes service was initialized with set attributes");
					} catch (JSONException e) {
						Logger.logDebug("AttributesClient", "JSON error while creating attributes", e);
					}
				}
			});
		}
	}

	@Override
	public void deleteChannelAttributes(Context context, List<String> keys) throws JSONException {
		deleteAttributes(context, keys, true);
	}

	@Override
	public void deleteUserAttributes(Context context, List<String> keys) throws JSONException {
		deleteAttributes(context, keys, false);
	}

	@Override
	public void setChannelAttributes(Context context, List<Attribute> attributes) throws JSONException {
		// The set calls pass isUpdate false and the update calls pass true; the channel flag
		// separates channel calls from user calls.
		setAttributes(context, attributes, true, false);
	}

	@Override
	public void setUserAttributes(Context context, List<Attribute> attributes) throws JSONException {
		setAttributes(context, attributes, false, false);
	}

	@Override
	public void updateChannelAttributes(Context context, List<Attribute> attributes) throws JSONException {
		setAttributes(context, attributes, true, true);
	}

	@Override
	public void updateUserAttributes(Context context, List<Attribute> attributes) throws JSONException {
		setAttributes(context, attributes, false, true);
	}
}
