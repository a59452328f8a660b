/*
 * On a worker thread, fetches a GCM instance-ID token for the sender ID the MCE SDK reports and
 * stores it under "gcm_token", where PushRegistrar reads it. If the fetch throws IOException, the
 * error is logged and nothing is written, so any token stored earlier stays.
 */
package com.ixvoza.android.components.push;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;
import com.ibm.mce.sdk.api.MceSdk;
import com.valraro.tfutils.prefs.DeepLinkLogger;

import java.io.IOException;

import timber.log.Timber;

public class PushIDListenerService extends IntentService {

    public PushIDListenerService() {
        super("RegIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            // The token is for the sender the MCE SDK was started with (MceConfig.json's senderId).
            String token = InstanceID.getInstance(this)
                    .getToken(MceSdk.getRegistrationClient().getSenderId(this), "GCM", null);

            // Overwrites any previous token, so the next registration check sees a changed key.
            DeepLinkLogger.putString("gcm_token", token);
        } catch (IOException e) {
            Timber.e("Couldn't receive the Push token.");
        }
    }
}
