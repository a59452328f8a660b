package com.ibm.mce.sdk.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.util.Logger;

/**
 * Receives messages sent through the GCM service and starts the associated GcmIntentService
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	/**
	 * Intents are checked against the configured sender id before they are handed on. Anything
	 * that fails the check is dropped without starting the service.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// basic validation check 
		if (intent == null) {
			
			return;
		}
		
		// If there are no extras or no "from" value, the sender check is skipped and the message
		// is still passed on.
		String fromData = null;
		if (intent.getExtras() != null) {
			
			fromData = intent.getExtras().getString("from");
		}
		
		// If the message is not from the project, ignore it
		if (fromData != null) {
			
			String senderId = MceSdk.getRegistrationClient().getSenderId(context);
			// This is a substring test, not equality. Any "from" value found anywhere inside the
			// stored sender id passes.
			if (!senderId.contains(fromData)) {
				
				Logger.logDebug("GcmBroadcastReceiver", "Ignoring notification from " + fromData + " - not in "
					+ senderId);
					
				return;
			}
		}

		// Explicitly specify that GcmIntentService will handle the intent.
		abortBroadcast();
		// A failure here is only logged, and the result code is then left unset.
		try {

			// start the service (and its thread) to handle the message.
			ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());

			// The wake lock taken here is held until GcmIntentService calls completeWakefulIntent.
			startWakefulService(context, (intent.setComponent(comp)));

			// note that the launcher has finished
			setResultCode(Activity.RESULT_OK);
			
		} catch (Throwable t) {
			
			Logger.logError("GcmBroadcastReceiver", "Unexpected Error", t);
		}

	}
}
