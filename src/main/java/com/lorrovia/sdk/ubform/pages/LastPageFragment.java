/*
 * Builds the end screen as a padded vertical column, reusing FormPageFragment's static helpers for
 * layout, field views and the button. The content text, theme and close-button flag travel in the
 * fragment arguments, while the optional page is given with setPage and kept in instance state.
 * Unlike FormPageFragment it does not observe the page and has no scroll view.
 */
package com.lorrovia.sdk.ubform.pages;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.field.FormField;
import com.lorrovia.sdk.ubform.model.FormPage;
import com.lorrovia.sdk.ubform.utils.IdGenerator;
import com.lorrovia.sdk.ubform.utils.Theme;

/**
 * The end page of a form: the form's last-page text, the fields of the end page and, unless the
 * form turns it off, the button that closes the form.
 */
public class LastPageFragment extends Fragment {

    /**
     * Optional; without it only the content text and the button appear.
     */
    private FormPage page;

    public static LastPageFragment newInstance(String content, Theme style, boolean closeButton) {
        // Kept as arguments because the framework restores them when it recreates the fragment,
        // unlike plain fields.
        Bundle arguments = new Bundle();
        arguments.putString("content", content);
        arguments.putParcelable("style", style);
        arguments.putBoolean("closeButton", closeButton);
        LastPageFragment fragment = new LastPageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same rule as FormPageFragment: a page from setPage takes precedence over the saved one.
        if (page == null && savedInstanceState != null) {
            page = savedInstanceState.getParcelable("page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Theme style = getArguments().getParcelable("style");
        LinearLayout layout = FormPageFragment.pageLayout(context);
        // The background goes on the layout itself, as there is no scroll view around it here.
        layout.setBackgroundColor(style.getBackgroundColor());
        String content = getArguments().getString("content");
        // A null content adds no text view at all.
        if (content != null) {
            TextView text = new TextView(context);
            text.setText(content);
            text.setTextColor(style.getTitleColor());
            text.setTextSize(style.getTitleTextSize());
            text.setTypeface(style.getTypeface(context));
            text.setPadding(0, IdGenerator.dpToPx(context, 24), 0, 0);
            layout.addView(text);
        }
        if (page != null) {
            for (FormField field : page.getFields()) {
                // Each field view is added as built; its visibility is not set from isEnabled
                // here.
                layout.addView(FormPageFragment.fieldView(context, field));
            }
        }
        // A missing flag reads as false, which leaves out the button.
        if (getArguments().getBoolean("closeButton")) {
            layout.addView(FormPageFragment.navigationButton(context, style, R.string.ubform_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing uses the same broadcast as a form page's Next button but validates
                    // nothing first.
                    FormPageFragment.sendNavigation(getActivity());
                }
            }));
        }
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("page", page);
    }

    public void setPage(FormPage page) {
        this.page = page;
    }
}
