/*
 * Routes one received broadcast Intent to a single callback on the supplied EventBroadcastHandler.
 * handleBroadcast checks the intent action, reads the feedback key, and maps it to a
 * BroadcastAction constant. It then unpacks that action's data from the bundle extra, parsing JSON
 * where the action needs it, and calls the matching callback. AttributesOperationImpl is an
 * immutable holder built only for attribute-operation callbacks. The class keeps no state, so each
 * call stands alone, and parse or lookup failures end in a debug log instead of a thrown
 * exception.
 */
package com.ibm.mce.sdk.api.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.AttributesOperation;
import com.ibm.mce.sdk.api.notification.NotificationDetails;
import com.ibm.mce.sdk.attributes.AttributeJsonConverter;
import com.ibm.mce.sdk.beacon.BeaconJson;
import com.ibm.mce.sdk.events.EventJson;
import com.ibm.mce.sdk.util.Logger;
import com.ibm.mce.sdk.location.LocationUtils;
import com.ibm.mce.sdk.location.LocationJson;
import com.ibm.mce.sdk.notification.NotificationHelper;
import com.ibm.mce.sdk.registration.DeliveryChannel;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A utility class to simplify processing broadcasts.
 * Implement a handler class that extends EventBroadcastHandler and pass it into
 * the handleBroadcast() method and this class will take care of calling the
 * proper messages on the handler based on incoming broadcasts.
 */
public class EventBroadcastUtil {
	private static final String TAG = "EventBroadcastUtil";

	/** Private implementation of AttributesOperation interface. */
	private static class AttributesOperationImpl implements AttributesOperation {
		/**
		 * Set only for set/update operations; null for delete operations.
		 */
		private List<Attribute> attributes;
		/**
		 * Set only for delete operations; null for set/update operations, so exactly one of the
		 * two lists is non-null.
		 */
		private List<String> attributeKeys;
		private Type type;

		/**
		 * Private, so instances come only from handleBroadcast, which always passes one list and a
		 * null for the other.
		 */
		private AttributesOperationImpl(Type type, List<Attribute> attributes, List<String> attributeKeys) {
			this.attributes = attributes;
			this.attributeKeys = attributeKeys;
			this.type = type;
		}

		@Override
		public List<String> getAttributeKeys() {
			return attributeKeys;
		}

		@Override
		public List<Attribute> getAttributes() {
			return attributes;
		}

		@Override
		public Type getType() {
			return type;
		}
	}

	/**
	 * Every broadcast ends in at most one handler callback; a missing feedback key or an
	 * unrecognised action name produces none.
	 */
	public static void handleBroadcast(final Context context, Intent intent, EventBroadcastHandler handler) {
		Logger.logDebug(TAG, "broadcast received: notification = " + intent.getAction());
		// Broadcasts with any other action are handed to onNonMceBroadcast untouched, so one
		// receiver can serve both SDK and app broadcasts.
		if (!intent.getAction().equals("com.ibm.mce.sdk.NOTIFIER")) {
			handler.onNonMceBroadcast(context, intent);
			return;
		}
		String action = intent.getStringExtra("FEEDBACK_KEY");
		if (action == null)
			return;
		// Shared by all the cases below; each case reads only the keys its own action defines.
		final Bundle bundle = intent.getBundleExtra("com.ibm.mce.sdk.BUNDLE_EXTRAS");
		try {
			Constants.Feedback.BroadcastAction baction;
			try {
				// The inner catch returns early for unknown names, so the outer
				// IllegalArgumentException catch only sees failures from later lookups such as the
				// attribute operation type.
				baction = Constants.Feedback.BroadcastAction.valueOf(action);
			} catch (IllegalArgumentException e) {
				Logger.logDebug(TAG, "Unknown broadcast notification: " + action, e);
				return;
			}
			switch(baction) {
				case MESSAGE_RECEIVED:
					Logger.logDebug(TAG, "Broadcast receiver received a notification");
					try {
						NotificationDetails details = NotificationHelper.parseDetailsFromBundle(context, bundle);
						// Parsing runs before these removals so the parser still gets the bundle
						// with those keys; the handler then receives only the remaining extras.
						bundle.remove("alert");
						bundle.remove("mce");
						handler.onMessage(context, details, bundle);
					} catch (JSONException e) {
						Logger.logDebug(TAG, "Failed to parse delivery channel message", e);
					}
					break;
				case SDK_REGISTERED:
					Logger.logDebug(TAG, "Broadcast receiver received an sdk registration event");
					handler.onSdkRegistered(context);
					break;
				case DELIVERY_CHANNEL_REGISTERED:
					Logger.logDebug(TAG, "Broadcast receiver received a delivery channel registration event");
					handler.onDeliveryChannelRegistered(context);
					break;
				case SDK_REGISTRATION_CHANGED:
					Logger.logDebug(TAG, "Broadcast receiver received a sdk registration changed event");
					handler.onSdkRegistrationChanged(context);
					break;
				case SDK_ERROR:
					Logger.logDebug(TAG, "Broadcast receiver received a registration error");
					// The error id comes from the intent itself, not from the bundle.
					String error = intent.getStringExtra("com.ibm.mce.sdk.ERROR_ID_EXTRA");
					handler.onC2dmError(context, error);
					break;
				case SESSION_START:
					Logger.logDebug(TAG, "Broadcast receiver received a session start event");
					// Bundle.getLong returns 0 for a missing key, so an absent time becomes the
					// 1970 epoch date rather than an error.
					handler.onSessionStart(context, new Date(bundle.getLong("com.ibm.mce.sdk.EVENT_TIME")));
					break;
				case SESSION_END:
					Logger.logDebug(TAG, "Broadcast receiver received a session end event");
					// Session length is passed through as the raw long from the bundle; a missing
					// value arrives as 0.
					handler.onSessionEnd(context, new Date(bundle.getLong("com.ibm.mce.sdk.EVENT_TIME")), bundle.getLong("com.ibm.mce.sdk.SESSION_LENGTH"));
					break;
				case NOTIFICATION_ACTION:
					Logger.logDebug(TAG, "Broadcast receiver received a notification event");
					handler.onNotificationAction(context,
								     new Date(bundle.getLong("com.ibm.mce.sdk.EVENT_TIME")),
								     bundle.getString("com.ibm.mce.sdk.NOTIF_SOURCE_ID"),
								     bundle.getString("com.ibm.mce.sdk.ACTION_TYPE"),
								     bundle.getString("com.ibm.mce.sdk.ACTION_VALUE"));
					break;
				case ATTRIBUTES_OPERATION:
					Logger.logDebug(TAG, "Broadcast receiver received a attributes operation event");
					// An operation name that is not a Type constant throws
					// IllegalArgumentException, which the outer catch logs, and no callback is
					// made.
					AttributesOperation.Type type = AttributesOperation.Type.valueOf(bundle.getString("com.ibm.mce.sdk.OPERATION_TYPE"));
					switch (type) {
						case setUserAttributes:
						case updateUserAttributes:
						case setChannelAttributes:
						case updateChannelAttributes:
							// Set and update operations carry full attributes as a JSON array
							// string; a malformed string raises JSONException, which is logged by
							// the outer catch.
							List<Attribute> attributes = AttributeJsonConverter.fromJsonArray(new JSONArray(bundle.getString("com.ibm.mce.sdk.ATTRIBUTES")));
							handler.onAttributesOperation(context, new AttributesOperationImpl(type, attributes, null));
							break;
						case deleteChannelAttributes:
						case deleteUserAttributes:
							// Delete operations carry only the keys, parsed from a separate JSON
							// array extra.
							List<String> attributeKeys = DeliveryChannel.AttributeKeysParser.parseKeys(new JSONArray(bundle.getString("com.ibm.mce.sdk.ATTRIBUTE_KEYS")));
							handler.onAttributesOperation(context, new AttributesOperationImpl(type, null, attributeKeys));
							break;
						default:
							break;
					}
					break;
				case SEND_EVENTS:
					Logger.logDebug(TAG, "Broadcast receiver received a send events event");
					handler.onEventsSend(context, EventJson.fromJsonArray(new JSONArray(bundle.getString("com.ibm.mce.sdk.EVENTS"))));
					break;
				case ILLEGAL_MESSAGE_RECEIVED:
					Logger.logDebug(TAG, "Broadcast receiver received an illegal notification event");
					// Both values are read before the routing extras are removed, because the
					// removals below would otherwise lose them.
					String packageName = intent.getStringExtra("com.ibm.mce.sdk.INTENT_PACKAGE");
					String intentAction = intent.getStringExtra("com.ibm.mce.sdk.INTENT_ACTION");
					
					// Taking care of the fact that the intent has extras
					intent.removeExtra("com.ibm.mce.sdk.INTENT_PACKAGE");
					intent.removeExtra("com.ibm.mce.sdk.INTENT_ACTION");
					// Dropping the SDK routing extras means the rebuilt intent holds only the
					// payload merged in from the bundle.
					intent.removeExtra("FEEDBACK_KEY");
					intent.removeExtra("com.ibm.mce.sdk.BUNDLE_EXTRAS");
					
					// Preparing intent
					intent.setPackage(packageName);
					intent.setAction(intentAction);
					// Bundle entries become top-level extras, so the handler gets an intent aimed
					// at the package and action named in the extras.
					intent.putExtras(bundle);
					handler.onIllegalNotification(context, intent);
					break;
				case GEOFENCE_ENTRY:
					try {
						// JSON errors in location cases are caught here and ignored without
						// logging, unlike the other cases, so a bad geofence payload yields no
						// callback at all.
						handler.onLocationEvent(context, LocationJson.fromJson(new JSONObject(bundle.getString("com.ibm.mce.sdk.GEOFENCE"))), EventBroadcastHandler.LocationType.geofence, EventBroadcastHandler.LocationEventType.enter);
					} catch (JSONException e) {
						// Do nothing
					}
					break;
				case GEOFENCE_EXIT:
					try {
						handler.onLocationEvent(context, LocationJson.fromJson(new JSONObject(bundle.getString("com.ibm.mce.sdk.GEOFENCE"))), EventBroadcastHandler.LocationType.geofence, EventBroadcastHandler.LocationEventType.exit);
					} catch (JSONException e) {
						// Do nothing
					}
					break;
				case GEOFENCE_DWELL:
					try {
						handler.onLocationEvent(context, LocationJson.fromJson(new JSONObject(bundle.getString("com.ibm.mce.sdk.GEOFENCE"))), EventBroadcastHandler.LocationType.geofence, EventBroadcastHandler.LocationEventType.dwell);
					} catch (JSONException e) {
						// Do nothing
					}
					break;
				case IBEACON_ENTRY:
					try {
						// iBeacon payloads come from their own extra and are parsed by BeaconJson
						// rather than LocationJson; only the location type and event type differ
						// across these cases.
						handler.onLocationEvent(context, BeaconJson.parseBeacon(new JSONObject(bundle.getString("com.ibm.mce.sdk.IBEACON"))), EventBroadcastHandler.LocationType.ibeacon, EventBroadcastHandler.LocationEventType.enter);
					} catch (JSONException e) {
						// Do nothing
					}
					break;
				case IBEACON_EXIT:
					try {
						handler.onLocationEvent(context, BeaconJson.parseBeacon(new JSONObject(bundle.getString("com.ibm.mce.sdk.IBEACON"))), EventBroadcastHandler.LocationType.ibeacon, EventBroadcastHandler.LocationEventType.exit);
					} catch (JSONException e) {
						// Do nothing
					}
					break;
				case IBEACON_DWELL:
					try {
						handler.onLocationEvent(context, BeaconJson.parseBeacon(new JSONObject(bundle.getString("com.ibm.mce.sdk.IBEACON"))), EventBroadcastHandler.LocationType.ibeacon, EventBroadcastHandler.LocationEventType.dwell);
					} catch (JSONException e) {
						// Do nothing
					}
					break;
				case LOCATION_UPDATE:
					try {
						// When no location extra is present the handler receives null instead of
						// the update being skipped.
						handler.onLocationUpdate(context, bundle.containsKey("com.ibm.mce.sdk.LOCATION") ? LocationUtils.locationFromJson(new JSONObject(bundle.getString("com.ibm.mce.sdk.LOCATION"))) : null);
					} catch (JSONException e) {
						// Do nothing
					}
					break;
				default:
					// Logged at error level, unlike the earlier debug logs, for any constant with
					// no case above.
					Logger.logError(TAG, "Unknown broadcast notification: " + action);
					break;
			}
		} catch (IllegalArgumentException e) {
			Logger.logDebug(TAG, "Unknown broadcast notification: "
					+ action, e);
		} catch (JSONException e) {
			// Covers JSONException from the attribute and event cases, whose parsing has no local
			// catch; the handler is not called.
			Logger.logDebug(TAG, "Failed to parse json: " + action, e);
		} catch (ParseException e) {
			Logger.logDebug(TAG, "Failed to parse json: " + action, e);
		}
	}

	/** Copyright statement.  */
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of ExampleCo\n5725E28, 5725S01, 5725I03\n" +
		"\u05B2\u00A9 Copyright ExampleCo 2015, ${YEAR}.\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		"restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";
}
