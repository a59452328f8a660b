package com.ibm.mce.sdk.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.registration.FeedbackBroadcaster;
import com.ibm.mce.sdk.util.Logger;

/**
 * Handle GCM notifications 
 */
public class GcmIntentService extends IntentService {

	public GcmIntentService() {
		
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		if (intent == null) {
			
			return;
		}

		Logger.logDebug("GcmIntentService", "GCM onHandleEvent " + intent.getAction());
		Bundle extras = intent.getExtras();

		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		Logger.logDebug("GcmIntentService", "GCM onHandleEvent: message type: " + messageType);
		
		// Only intents with extras are dispatched by message type. Unrecognised types and
		// "deleted_messages" do nothing.
		if (extras != null && !extras.isEmpty()) {
			
			if ("send_error".equals(messageType)) {

				Logger.logInfo("GcmIntentService", "GCM Send error: " + extras);
				FeedbackBroadcaster.broadcast(getApplicationContext(), Constants.Feedback.BroadcastAction.SDK_ERROR, null, extras.toString());
			} else if ("deleted_messages".equals(messageType)) {
				
				// deleted messages are ignored
			} else if ("gcm".equals(messageType)) {
				
				Logger.logDebug("GcmIntentService", "Received GCM message");
				new FeedbackBroadcaster();
				FeedbackBroadcaster.processMessage(getApplicationContext(), intent);
			}
		}
		// This releases the wake lock from GcmBroadcastReceiver.startWakefulService, for intents
		// without extras too. It must stay after processing so the device stays awake while the
		// message is handled.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

}
