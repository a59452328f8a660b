/*
 * Abstract receiver that drops null intents and intents without an action. It hands every other
 * intent to EventBroadcastUtil.handleBroadcast with itself as the handler, which dispatches to the
 * abstract callbacks below. Any Throwable raised during dispatch or inside a subclass callback is
 * logged and swallowed, so it never propagates out of onReceive.
 */
package com.ibm.mce.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.ibm.mce.sdk.api.attribute.AttributesOperation;
import com.ibm.mce.sdk.api.broadcast.EventBroadcastHandler;
import com.ibm.mce.sdk.api.broadcast.EventBroadcastUtil;
import com.ibm.mce.sdk.api.event.Event;
import com.ibm.mce.sdk.api.notification.NotificationDetails;
import com.ibm.mce.sdk.location.Location2;
import com.ibm.mce.sdk.util.Logger;

import java.util.Date;
import java.util.List;

/**
 * The base class for the {@link BroadcastReceiver} for the MCE SDK.
 * <p>
 */
public abstract class MceBroadcastReceiver extends BroadcastReceiver implements EventBroadcastHandler {
	private static final String TAG = "MceBroadcastReceiver";

	/**
	 * Copyright
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5725E28, 5725S01, 5725I03\n\u05b2\u00a9 Copyright Example Corp. 2015, ${YEAR}.\nUS Government Users Restricted Rights - "
			+ "Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	@Override
	public void onReceive(Context context, Intent intent) {
		// sanity check
		if ((intent == null) || (intent.getAction() == null)) {
			// Such intents are dropped silently, before any dispatch or logging.
			return;
		}

		try {
			EventBroadcastUtil.handleBroadcast(context, intent, this);
		} catch (Throwable t) {
			// Catching Throwable covers Errors as well as exceptions, so even an Error thrown by a
			// subclass callback ends here.
			Logger.logError(TAG, "Unexpected error", t);
		}
	}

	/**
	 * Subclasses must implement every handler declared below, since none of them has a default
	 * body here.
	 */
	@Override
	public abstract void onSdkRegistered(Context context);

	@Override
	public abstract void onSdkRegistrationChanged(Context context);

	@Override
	public abstract void onMessage(Context context, NotificationDetails notification, Bundle msgData);

	@Override
	public abstract void onIllegalNotification(Context context, Intent intent);

	@Override
	public abstract void onC2dmError(Context context, String error);

	@Override
	public abstract void onNotificationAction(Context context, Date when, String notificationId, String actionType,
			String actionString);

	@Override
	public abstract void onEventsSend(Context context, List<Event> events);

	@Override
	public abstract void onAttributesOperation(Context context, AttributesOperation op);

	@Override
	public abstract void onSessionStart(Context context, Date sessionStart);

	@Override
	public abstract void onSessionEnd(Context context, Date sessionEnd, long durationInSeconds);

	@Override
	public abstract void onDeliveryChannelRegistered(Context context);

	@Override
	public abstract void onLocationUpdate(Context context, Location location);

	@Override
	public abstract void onLocationEvent(Context context,
			Location2 location,
			LocationType locationType,
			LocationEventType eventType);

	@Override
	public abstract void onNonMceBroadcast(Context context, Intent intent);

}
