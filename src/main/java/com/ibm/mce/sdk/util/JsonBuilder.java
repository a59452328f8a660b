/*
 * Turns lists of attributes or keys into JSON. The array forms delegate to AttributeJsonConverter
 * and DeliveryChannel.AttributeKeysParser. The object forms put that array under a single key and
 * serialize the result.
 */
package com.ibm.mce.sdk.util;

import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.attributes.AttributeJsonConverter;
import com.ibm.mce.sdk.registration.DeliveryChannel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

	public static String attributesJson(List<Attribute> attributes) throws JSONException {
		return attributesObjectJson(attributes);
	}

	public static String keysJson(List<String> keys) throws JSONException {
		return keysObjectJson(keys);
	}

	public static JSONArray attributesArray(List<Attribute> attributes) throws JSONException {
		return AttributeJsonConverter.toJsonArray(attributes);
	}

	public static JSONArray keysArray(List<String> keys) throws JSONException {
		return DeliveryChannel.AttributeKeysParser.keysToJsonArray(keys);
	}

	public static String keysObjectJson(List<String> keys) throws JSONException {
		JSONObject json = new JSONObject();
		// Yields text shaped like {"keys":[...]}, which keysJson returns unchanged.
		json.put("keys", keysArray(keys));
		return json.toString();
	}

	public static String attributesObjectJson(List<Attribute> attributes) throws JSONException {
		JSONObject json = new JSONObject();
		// attributesJson returns this same string, an object with a single attributes member.
		json.put("attributes", attributesArray(attributes));
		return json.toString();
	}

}
