/*
 * Binds AddProductLabelsActivity's scroll view, message, container, subtitle and its two buttons
 * from the inflated layout. Each lookup is required, so an id missing from source makes
 * construction fail. The search and save buttons call the activity's searchNames and
 * saveButtonClicked through debouncing click listeners. unbind reverses every assignment and
 * detaches those listeners.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontTextView;

public class AddProductLabelsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Stays non-null from construction until unbind; unbind uses a null value to detect a second
     * call.
     */
    private AddProductLabelsActivity target;

    /**
     * Kept apart from the target's fields so unbind can still reach these views and detach their
     * listeners after it has nulled the target's fields.
     */
    private View searchButton;
    private View saveButton;

    public AddProductLabelsActivity_ViewBinding(final AddProductLabelsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.add_product_labels_scrollview, "field 'mScrollView'", ScrollView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.add_product_labels_message, "field 'mMessage'", FontTextView.class);
        View view;
        // One view fills both the activity's field and this class's own reference, and it gets a
        // click handler in the same step.
        view = Utils.findRequiredView(source, R.id.add_product_labels_search_button, "field 'mSearchNames' and method 'searchNames'");
        target.mSearchNames = view;
        searchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchNames();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_product_labels_save_button, "field 'mSaveButton' and method 'saveButtonClicked'");
        target.mSaveButton = view;
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveButtonClicked();
            }
        });
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.add_product_labels_container, "field 'mContainer'", LinearLayout.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.add_product_labels_subtitle, "field 'mSubtitle'", FontTextView.class);
    }

    @Override
    public void unbind() {
        AddProductLabelsActivity target = this.target;
        // A second unbind throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mMessage = null;
        target.mSearchNames = null;
        target.mSaveButton = null;
        target.mContainer = null;
        target.mSubtitle = null;

        // The anonymous listeners capture target, so removing them stops the buttons from holding
        // the activity.
        searchButton.setOnClickListener(null);
        searchButton = null;
        saveButton.setOnClickListener(null);
        saveButton = null;

        // The base bindings are released last, after this class's own.
        super.unbind();
    }
}
