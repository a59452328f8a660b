/*
 * Converts attribute lists to and from JSON arrays of key, value and type objects. When reading
 * back, only the type field chooses the class: "number" gives NumberAttribute and any other value
 * gives StringAttribute.
 */
package com.ibm.mce.sdk.attributes;

import com.ibm.mce.sdk.api.attribute.Attribute;
import com.ibm.mce.sdk.api.attribute.NumberAttribute;
import com.ibm.mce.sdk.api.attribute.StringAttribute;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attributes as the server takes them: [{"key": ..., "value": ..., "type": "string"|"number"}].
 */
public class AttributeJsonConverter {

    /**
     * A null list gives an empty array.
     */
    public static JSONArray toJsonArray(List<Attribute> attributes) throws JSONException {
        JSONArray array = new JSONArray();
        if (attributes != null) {
            for (Attribute attribute : attributes) {
                JSONObject json = new JSONObject();
                json.put("key", attribute.getKey());
                // JSONObject.put with a null value removes the key, so an attribute with a null
                // value has no "value" entry.
                json.put("value", attribute.getValue());
                json.put("type", attribute.getType());
                array.put(json);
            }
        }
        return array;
    }

    /**
     * A null array gives an empty list.
     */
    public static List<Attribute> fromJsonArray(JSONArray array) throws JSONException {
        List<Attribute> attributes = new ArrayList<Attribute>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // getString throws JSONException when "key" is missing, so one bad entry stops the
                // whole list.
                String key = json.getString("key");
                // optString returns "" when "type" is missing, so such an entry becomes a
                // StringAttribute.
                if (NumberAttribute.TYPE.equals(json.optString("type"))) {
                    // The parsed JSON number is cast as it is, e.g. 3 stays an Integer and 2.5 a
                    // Double; a quoted value such as "5" makes the cast throw ClassCastException.
                    attributes.add(new NumberAttribute(key, (Number) json.get("value")));
                } else {
                    // A missing value gives null; a numeric value comes back as its text, e.g. 7
                    // becomes "7".
                    attributes.add(new StringAttribute(key, json.optString("value", null)));
                }
            }
        }
        return attributes;
    }
}
