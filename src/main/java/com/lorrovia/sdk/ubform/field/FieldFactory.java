/*
 * Turns one field config object into the FormField subclass named by its "type" string, binding
 * the new field to the given page through the subclass constructor.
 */
package com.lorrovia.sdk.ubform.field;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorrovia.sdk.ubform.model.FormPage;

public final class FieldFactory {

    public static FormField create(JSONObject json, FormPage parent) throws JSONException {
        // A config with no "type" throws JSONException here, before any field is built.
        final String type = json.getString("type");

        final FormField item;
        switch (type) {
            case "radio":
                item = new RadioField(json, parent);
                break;
            case "text":
                item = new TextField(json, parent);
                break;
            case "textArea":
                item = new TextAreaField(json, parent);
                break;
            // "rating" and "nps" both build a ScaleField; the boolean passed is false for rating
            // and true for nps.
            case "rating":
                item = new ScaleField(json, parent, false);
                break;
            case "nps":
                item = new ScaleField(json, parent, true);
                break;
            case "email":
                item = new EmailField(json, parent);
                break;
            case "header":
                item = new HeaderField(json, parent);
                break;
            case "paragraph":
                item = new ParagraphField(json, parent);
                break;
            case "checkbox":
                item = new CheckboxField(json, parent);
                break;
            case "choice":
                item = new ChoiceField(json, parent);
                break;
            case "mood":
                // A missing "mode" compares as "", so only mode "star" picks StarField; every
                // other mood config, including one without a mode, becomes a MoodField.
                if ("star".equals(json.has("mode") ? json.getString("mode") : "")) {
                    item = new StarField(json, parent);
                } else {
                    item = new MoodField(json, parent);
                }
                break;
            case "comment":
                item = new CommentField(json, parent);
                break;
            default:
                // Unknown types raise an unchecked RuntimeException, not JSONException, so callers
                // that catch only JSONException will not stop it.
                throw new RuntimeException("Unknown config type: " + type);
        }

        return item;
    }
}
