/*
 * Builds one form page as a scrolling vertical column of field views, an optional screenshot view
 * and a Next button, and keeps field visibility in step with the page model. onCreateView
 * registers the fragment as an Observer of its FormPage, update() then shows or hides the view
 * stored under the changed field's name, and onDestroyView removes the observer again. The Next
 * button validates every FieldView and then sends a local broadcast, leaving the decision to move
 * on to whoever receives it. While resumed, a local-broadcast receiver hides the soft keyboard on
 * request. The page must be set with setPage, or restored in onCreate, before the view is built.
 */
package com.lorrovia.sdk.ubform.pages;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.field.FormField;
import com.lorrovia.sdk.ubform.model.FormPage;
import com.lorrovia.sdk.ubform.utils.IdGenerator;
import com.lorrovia.sdk.ubform.utils.Theme;
import com.lorrovia.sdk.ubform.view.field.FieldType;
import com.lorrovia.sdk.ubform.view.field.FieldView;
import com.lorrovia.sdk.ubform.view.field.FieldViewFactory;
import com.lorrovia.sdk.ubform.view.field.ScreenshotView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Shows the fields of a form page, each in its view (a field hidden by its dependency stays out of
 * sight), the screenshot field when the page offers one, and the button that checks the fields
 * and asks the form to move on.
 */
public class FormPageFragment extends Fragment implements Observer {

    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int PICK_IMAGE = 7;

    private FormPage page;
    private ScrollView scrollView;
    private ScreenshotView screenshotView;
    /**
     * Holds only the views that are FieldView instances, which are the ones the Next button
     * validates; the fallback text views never go in here.
     */
    private final List<FieldView> fieldViews = new ArrayList<>();
    /**
     * Every view of the page keyed by its field name, so update() can toggle visibility; if two
     * fields share a name, the later put wins.
     */
    private final HashMap<String, View> viewsByName = new HashMap<>();

    /**
     * Active only between onResume and onPause; getActivity() or getView() may be null, and
     * onNavigate then does nothing.
     */
    private final BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IdGenerator.onNavigate(getActivity(), getView());
        }
    };

    public static FormPageFragment newInstance() {
        return new FormPageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page already given through setPage wins, so the saved "page" is read only when the
        // system recreated the fragment without one.
        if (page == null && savedInstanceState != null) {
            page = savedInstanceState.getParcelable("page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Theme theme = page.getTheme();
        scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(theme.getBackgroundColor());
        LinearLayout layout = pageLayout(context);
        scrollView.addView(layout);
        // onCreateView runs again whenever the view is rebuilt, so the list is emptied first to
        // keep the button from validating old views.
        fieldViews.clear();
        for (FormField field : page.getFields()) {
            View view = fieldView(context, field);
            // Fields switched off by their dependency start GONE, so they take no space until
            // update() shows them.
            view.setVisibility(field.isEnabled() ? View.VISIBLE : View.GONE);
            if (view instanceof FieldView) {
                fieldViews.add((FieldView) view);
            }
            viewsByName.put(field.getName(), view);
            layout.addView(view);
        }
        if (page.hasScreenshot()) {
            // Gets the number of views added so far, one per field at this point: for a page with
            // 3 fields it is 3.
            screenshotView = new ScreenshotView(context, layout.getChildCount(), this);
            layout.addView(screenshotView);
        }
        layout.addView(navigationButton(context, theme, R.string.ubform_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is validated, even after one fails, so each shows its own state; the
                // broadcast is sent whatever the results.
                for (FieldView fieldView : fieldViews) {
                    fieldView.validate();
                }
                sendNavigation(getActivity());
            }
        }));
        // Registered after viewsByName is filled, so later updates find the views they name.
        page.addObserver(this);
        return scrollView;
    }

    static LinearLayout pageLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp on the sides and bottom; the top stays 0, and fallback text views add their own
        // top padding instead.
        int padding = IdGenerator.dpToPx(context, 16);
        layout.setPadding(padding, 0, padding, padding);
        return layout;
    }

    /**
     * The field's view; a header or a comment, which have none, is shown as its text.
     */
    static View fieldView(Context context, FormField field) {
        // A null from the factory selects the plain TextView fallback below.
        View view = FieldViewFactory.create(context, field);
        if (view == null) {
            Theme theme = field.getForm().getTheme();
            boolean header = field.getType() == FieldType.HEADER;
            TextView text = new TextView(context);
            // String.valueOf accepts any value type; a null value becomes the literal text "null".
            text.setText(String.valueOf(field.getValue()));
            text.setTextColor(header ? theme.getTitleColor() : theme.getTextColor());
            text.setTextSize(header ? theme.getTitleTextSize() : theme.getTextSize());
            Typeface typeface = theme.getTypeface(context);
            // Bold only for a header whose theme asks for bold titles; with a null typeface the
            // TextView keeps its default family and still applies the style.
            text.setTypeface(typeface, header && theme.isBoldTitle() ? Typeface.BOLD : Typeface.NORMAL);
            text.setPadding(0, IdGenerator.dpToPx(context, 16), 0, 0);
            view = text;
        }
        return view;
    }

    static Button navigationButton(Context context, Theme theme, int label, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(label);
        // The label takes the background colour on an accent fill, so the button inverts the page
        // colours.
        button.setTextColor(theme.getBackgroundColor());
        button.setBackgroundColor(theme.getAccentColor());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width with a 24 dp gap above, which separates it from the views before it.
        params.topMargin = IdGenerator.dpToPx(context, 24);
        button.setLayoutParams(params);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Asks the form (FormActivity) to check the page and move on.
     */
    static void sendNavigation(Context context) {
        // Sent through LocalBroadcastManager on the application context, so only receivers in this
        // process get it.
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent("com.lorrovia.navigationButtonPressed"));
    }

    @Override
    public void update(Observable observable, Object data) {
        // Other notifications from the page are ignored, as is an update for a name that has no
        // view.
        if (data instanceof FormField.Update) {
            FormField.Update update = (FormField.Update) data;
            View view = viewsByName.get(update.name);
            if (view != null) {
                view.setVisibility(update.satisfied ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so only the page in front reacts to the
        // hide-keyboard broadcast.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(keyboardReceiver, new IntentFilter("com.lorrovia.hideKeyboard"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(keyboardReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches from the page so it stops notifying a discarded view; the next onCreateView
        // registers again.
        page.deleteObserver(this);
        if (screenshotView != null) {
            screenshotView.clearScreenshotClick();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore it, which requires FormPage to be Parcelable.
        outState.putParcelable("page", page);
    }

    public void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any image MIME type; the pick comes back to onActivityResult with PICK_IMAGE.
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * The picked image goes to the screenshot field with its EXIF orientation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick for this request, with result data and an existing screenshot
        // view, is handled; cancels fall through.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && screenshotView != null) {
            Uri uri = data.getData();
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            // ExifInterface(InputStream) exists only from API 24 (N), so older devices always pass
            // ORIENTATION_NORMAL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                    // The image's own tag, for example ORIENTATION_ROTATE_90, replaces the
                    // default; a missing tag keeps ORIENTATION_NORMAL.
                    orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, orientation);
                } catch (Exception e) {
                    // an image without EXIF data keeps its orientation
                }
            }
            screenshotView.setImageFromUri(uri, orientation);
        }
    }

    public void scrollToBottom() {
        // Posted so it runs after pending layout passes; scrolling at once could stop short of
        // views just added.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Call this before the view is created; a page set here also takes precedence over the saved
     * one in onCreate.
     */
    public void setPage(FormPage page) {
        this.page = page;
    }

    public FormPage getPage() {
        return page;
    }
}
