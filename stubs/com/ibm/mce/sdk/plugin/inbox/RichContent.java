/*
 * Stand-in for the inbox plugin of the MCE SDK (com.ibm.mce.sdk.plugin.inbox, not served by any
 * registry): an inbox message as the MCE server sends it, with the read and deleted state kept on
 * the device.
 */
package com.ibm.mce.sdk.plugin.inbox;

import com.ibm.mce.sdk.api.notification.Action;
import com.ibm.mce.sdk.notification.ActionImpl;
import com.ibm.mce.sdk.util.DateUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RichContent {
    private final JSONObject json;
    private final boolean read;

    RichContent(JSONObject json, boolean read) {
        this.json = json;
        this.read = read;
    }

    /**
     * A message in the server's form: id, subject, preview, content (HTML), sendDate,
     * expirationDate, attribution, mailingId and actions by id ({"type", "name", "value"...}).
     */
    public static RichContent fromJson(JSONObject json) throws JSONException {
        json.getString("id");
        return new RichContent(json, json.optBoolean("read", false));
    }

    public static JSONObject toJson(RichContent message) throws JSONException {
        return new JSONObject(message.json.toString()).put("read", message.read);
    }

    public String getMessageId() {
        return json.optString("id");
    }

    public String getSubject() {
        return json.optString("subject");
    }

    public String getPreview() {
        return json.optString("preview");
    }

    public String getContent() {
        return json.optString("content", null);
    }

    public String getAttribution() {
        return json.optString("attribution", null);
    }

    public String getMailingId() {
        return json.optString("mailingId", null);
    }

    public Date getSendDate() {
        return date("sendDate");
    }

    public boolean isRead() {
        return read;
    }

    public boolean isExpired() {
        Date expiration = date("expirationDate");
        return expiration != null && expiration.before(new Date());
    }

    /**
     * The message's action with the id, as its links name it (actionid:&lt;id&gt;); null if none.
     */
    public Action getAction(String actionId) {
        JSONObject action = json.optJSONObject("actions") == null ? null : json.optJSONObject("actions").optJSONObject(actionId);
        if (action == null) {
            return null;
        }
        Map<String, String> payload = new HashMap<String, String>();
        for (Iterator<String> keys = action.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("type") && !key.equals("name")) {
                payload.put(key, action.optString(key));
            }
        }
        return new ActionImpl(action.optString("type"), action.optString("name"), payload);
    }

    private Date date(String key) {
        try {
            return DateUtils.parse(json.optString(key, null));
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "RichContent{" + getMessageId() + ": " + getSubject() + "}";
    }
}
