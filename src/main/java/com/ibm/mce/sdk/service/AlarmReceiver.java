/*
 * Handles alarm and system broadcasts for the SDK. The base receiver runs first, so listener
 * alarms and boot-time rescheduling happen whether or not the device is registered. The time zone,
 * locale, package and boot actions below are acted on only once a channel id exists. Every
 * failure, including one thrown by the base receiver, is caught and logged so the broadcast never
 * crashes the app.
 */
package com.ibm.mce.sdk.service;

import android.content.Context;
import android.content.Intent;

import com.ibm.mce.sdk.api.MceSdk;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.attributes.AttributesQueueConsumer;
import com.ibm.mce.sdk.location.LocationSettings;
import com.ibm.mce.sdk.registration.DeviceAttributes;
import com.ibm.mce.sdk.registration.RegistrationIntentService;
import com.ibm.mce.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AlarmReceiver extends BaseAlarmReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // Dispatches a listener alarm or, on boot, reschedules persisted alarms; it does
            // nothing for a null intent, hence the check that follows.
            super.onReceive(context, intent);

            if (intent == null)
                return;

            String action = intent.getAction();

            // A null channel id means registration has not finished, so these system events are
            // ignored until it has.
            if (action != null && MceSdk.getRegistrationClient().getRegistrationDetails(
                    context).getChannelId() != null)
            {
                if (action.equals("android.intent.action.TIMEZONE_CHANGED"))
                {
                    Logger.logInfo("AlarmReceiver", "Time zone changed...");

                    // Asks the registration service to send the new time zone.
                    RegistrationIntentService.requestUpdate(context, RegistrationIntentService.RegistrationUpdateType.TIMEZONE_UPDATE);
                }
                else if (action.equals("android.intent.action.LOCALE_CHANGED"))
                {
                    Logger.logInfo("AlarmReceiver", "Locale changed...");

                    List<Attribute> attribs = new ArrayList<Attribute>(1);
                    // Stores the current locale and wraps it as the single attribute to send; an
                    // enqueue failure is logged, not rethrown.
                    attribs.add(DeviceAttributes.storeLocaleAttribute(context));

                    try
                    {
                        AttributesQueueConsumer.enqueueSetAttributes(context, attribs, true, true);
                    }
                    catch (JSONException e)
                    {
                        Logger.logDebug("AlarmReceiver", "Failed to update locale", e);
                    }
                }
                else if (action.equals("android.intent.action.PACKAGE_REPLACED") 
                        && intent.getDataString().contains(context.getPackageName()))
                {
                    // Only a replacement of this app's own package matches here, and nothing is
                    // done beyond logging.
                    Logger.logInfo("AlarmReceiver", "Package replaced...");
                    // do nothing
                }
                else if (action.equals("android.intent.action.BOOT_COMPLETED"))
                {
                    // After a reboot the saved reference area and location state are cleared by
                    // setting both to null.
                    Logger.logInfo("AlarmReceiver", "Boot completed...");
                    
                    // clear the refarea and current state as we are at a new boot
                    LocationSettings.setCurrentRefArea(context, null);
                    LocationSettings.setCurrentLocationsState(context, null);
                }
            }
        }
        catch (Throwable e)
        {
            // unexpected error, don't crash
            Logger.logDebug("AlarmReceiver", "Unexpected error", e);
        }
    }
}
