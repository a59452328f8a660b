/*
 * Parses a form config into pages that share one theme, keeps the form-wide settings and the
 * results gathered while the form is filled in, and round-trips all of it through a Parcel. Each
 * page reads its own fields, while createPayload walks every page's fields to build the answers
 * sent off, together with the form session's id, the package name and an optional screenshot. Only
 * an instance built from JSON holds the host's callback; one restored from a Parcel has none.
 * reset clears answers and results but keeps the config.
 */
package com.lorrovia.sdk.ubform.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.lorrovia.sdk.ubform.FormCallback;
import com.lorrovia.sdk.ubform.field.FormField;
import com.lorrovia.sdk.ubform.session.FormSession;
import com.lorrovia.sdk.ubform.utils.FeedbackResult;
import com.lorrovia.sdk.ubform.utils.Theme;
import com.lorrovia.sdk.ubform.view.ScreenshotManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * A form being filled in, from its config: {"pages" [...] (see FormPage; the last one of type
 * "end"), "theme" {...} (see Theme), "progressText" (see PageProgress), "hideProgress", "lastPage"
 * {"text", "theme", "closeButton"}}. Hands the host's callback the progress of the pages and
 * gathers the results for the host.
 */
public class FormState implements Parcelable {

    private final ArrayList<FormPage> pages;
    private final Theme theme;
    private final String progressText;
    private final boolean progressHidden;
    private final String lastPageContent;
    private final Theme lastPageStyle;
    private final boolean lastPageSettings;
    private boolean skipEnabled;
    private boolean backEnabled;
    private final ArrayList<FeedbackResult> results;
    private final FormCallback callback;

    public FormState(String json, FormCallback callback) throws JSONException {
        JSONObject form = new JSONObject(json);
        JSONObject themeJson = form.optJSONObject("theme");
        // A missing "theme" becomes a Theme built from an empty object, and this one instance is
        // handed to every page.
        theme = new Theme(themeJson != null ? themeJson : new JSONObject());
        pages = new ArrayList<>();
        // Unlike the opt reads, getJSONArray throws when "pages" is absent, so a config without
        // pages fails here.
        JSONArray pageArray = form.getJSONArray("pages");
        for (int i = 0; i < pageArray.length(); i++) {
            pages.add(new FormPage(pageArray.getJSONObject(i), theme));
        }
        // The format receives the page number and the count of pages before the end page, as
        // PageProgress applies it.
        progressText = form.optString("progressText", "%1$d/%2$d");
        progressHidden = form.optBoolean("hideProgress");
        JSONObject lastPage = form.optJSONObject("lastPage");
        if (lastPage == null) {
            lastPage = new JSONObject();
        }
        lastPageContent = lastPage.optString("text", null);
        // Without a "theme" key the end page reuses the form's theme instance; a "theme" that is
        // not an object throws.
        lastPageStyle = lastPage.has("theme") ? new Theme(lastPage.getJSONObject("theme")) : theme;
        // The close button is shown unless "closeButton" is explicitly false.
        lastPageSettings = lastPage.optBoolean("closeButton", true);
        results = new ArrayList<>();
        this.callback = callback;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so a new field must take the
     * same position in both.
     */
    private FormState(Parcel in) {
        pages = in.createTypedArrayList(FormPage.CREATOR);
        theme = in.readParcelable(Theme.class.getClassLoader());
        progressText = in.readString();
        progressHidden = in.readByte() != 0;
        lastPageContent = in.readString();
        lastPageStyle = in.readParcelable(Theme.class.getClassLoader());
        lastPageSettings = in.readByte() != 0;
        skipEnabled = in.readByte() != 0;
        backEnabled = in.readByte() != 0;
        results = in.createTypedArrayList(FeedbackResult.CREATOR);
        // The callback is not parcelled, so after a restore getCallback returns null and callers
        // must check for it.
        callback = null;
    }

    /**
     * The host's callback is not written.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(pages);
        out.writeParcelable(theme, flags);
        out.writeString(progressText);
        out.writeByte((byte) (progressHidden ? 1 : 0));
        out.writeString(lastPageContent);
        out.writeParcelable(lastPageStyle, flags);
        out.writeByte((byte) (lastPageSettings ? 1 : 0));
        out.writeByte((byte) (skipEnabled ? 1 : 0));
        out.writeByte((byte) (backEnabled ? 1 : 0));
        out.writeTypedList(results);
    }

    public static final Creator<FormState> CREATOR = new Creator<FormState>() {
        public FormState createFromParcel(Parcel source) {
            return new FormState(source);
        }

        public FormState[] newArray(int size) {
            return new FormState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The answers of the form as JSON: {"id" of the form session, "app", "data" {field name:
     * answer of each enabled field that has one}, "screenshot" (base64 JPEG, when attached)}.
     */
    public String createPayload(Context context) {
        try {
            JSONObject data = new JSONObject();
            for (FormPage page : pages) {
                for (FormField field : page.getFields()) {
                    // Fields are visited page by page, so when two fields share a name, the later
                    // one's answer replaces the earlier under that key.
                    Object answer = field.toJson();
                    // A field is left out when it has no answer, is disabled by an unmet
                    // dependency, or has an empty name.
                    if (answer != null && field.isEnabled() && !field.getName().isEmpty()) {
                        data.put(field.getName(), answer);
                    }
                }
            }
            JSONObject payload = new JSONObject();
            payload.put("id", FormSession.getInstance().getId());
            payload.put("app", context.getPackageName());
            payload.put("data", data);
            // Only the first screenshot is attached, as JPEG at quality 80, and base64 NO_WRAP
            // keeps line breaks out of the JSON string.
            if (ScreenshotManager.getInstance().hasScreenshot()) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                ScreenshotManager.getInstance().getScreenshot(0).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
                payload.put("screenshot", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            }
            return payload.toString();
        } catch (JSONException e) {
            // JSONObject.put declares JSONException; it is rethrown unchecked, so callers need not
            // handle it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Clears every answer and result.
     */
    public void reset() {
        // Each page clears its values, resets its fields and re-enables them by their
        // dependencies; config and theme stay.
        for (FormPage page : pages) {
            page.reset();
        }
        results.clear();
    }

    public ArrayList<FormPage> getPages() {
        return pages;
    }

    public Theme getTheme() {
        return theme;
    }

    public boolean isProgressHidden() {
        return progressHidden;
    }

    public PageProgress getPageProgress() {
        // A new PageProgress is built on every call from the stored format.
        return new PageProgress(progressText);
    }

    public FormCallback getCallback() {
        return callback;
    }

    public void addResult(FeedbackResult result) {
        // Results accumulate until clearResults; collectResults in BaseFormActivity takes them and
        // then clears them.
        results.add(result);
    }

    public ArrayList<FeedbackResult> getResults() {
        return results;
    }

    public void clearResults() {
        results.clear();
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    public String getLastPageContent() {
        return lastPageContent;
    }

    public Theme getLastPageStyle() {
        return lastPageStyle;
    }

    /**
     * Whether the end page shows its close button.
     */
    public boolean getLastPageSettings() {
        return lastPageSettings;
    }
}
