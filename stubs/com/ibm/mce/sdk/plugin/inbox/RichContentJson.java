/*
 * Stand-in for the inbox plugin of the MCE SDK (com.ibm.mce.sdk.plugin.inbox, not served by any
 * registry): messages as JSON text, the form in which they are handed to another screen.
 */
package com.ibm.mce.sdk.plugin.inbox;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RichContentJson {

    public static JSONArray toJsonArray(List<RichContent> messages) throws JSONException {
        JSONArray array = new JSONArray();
        for (RichContent message : messages) {
            array.put(RichContent.toJson(message));
        }
        return array;
    }
}
