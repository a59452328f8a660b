/*
 * Connects a SearchView to the views of its inflated layout. The constructor looks up each
 * required id in source, stores the views in the target's fields, and attaches listeners that call
 * the target's editorAction, textChanged, clearClicked and hide methods. unbind undoes this work:
 * it clears the target's view fields and detaches every listener. The constructor runs once and
 * unbind may run only once after it, because a second unbind call throws.
 */
package com.ixvoza.android.ui.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class SearchView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SearchView target;

    /**
     * These listener-bearing views are kept in fields of this object so unbind can still reach
     * them after it has nulled the target's own fields.
     */
    private View editTextView;
    private TextWatcher editTextWatcher;
    private View clearView;
    private View overlayView;
    private View backView;

    public SearchView_ViewBinding(final SearchView target, View source) {
        this.target = target;

        View view;
        // The description string is used in the failure message if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.search_edittext, "field 'mEditText', method 'editorAction', and method 'textChanged'");
        target.mEditText = Utils.castView(view, R.id.search_edittext, "field 'mEditText'", EditText.class);
        editTextView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returning true marks the action as consumed; editorAction does so only for the
                // search IME action, so other actions fall through to the default handling.
                return target.editorAction(actionId);
            }
        });
        // Only onTextChanged forwards to the target. The watcher is kept in a field so unbind can
        // remove this exact instance.
        editTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                target.textChanged(sequence);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(editTextWatcher);
        target.mSearchBar = Utils.findRequiredView(source, R.id.search_searchbar, "field 'mSearchBar'");
        view = Utils.findRequiredView(source, R.id.search_clear, "field 'mClear' and method 'clearClicked'");
        target.mClear = view;
        clearView = view;
        // The debouncing listener drops a click that arrives immediately after another, so a rapid
        // double tap does not run clearClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_overlay, "field 'mBackground' and method 'hide'");
        target.mBackground = view;
        overlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hide();
            }
        });
        target.mSuggestionList = Utils.findRequiredView(source, R.id.search_suggestion_list, "field 'mSuggestionList'");
        // search_back has no field in SearchView; only its click listener is bound, and it shares
        // hide with the overlay.
        view = Utils.findRequiredView(source, R.id.search_back, "method 'hide'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hide();
            }
        });
    }

    @Override
    public void unbind() {
        SearchView target = this.target;
        // Guards against a second call, after which the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the target's references to the views, so it no longer holds
        // them after unbinding.
        target.mEditText = null;
        target.mSearchBar = null;
        target.mClear = null;
        target.mBackground = null;
        target.mSuggestionList = null;
        ((TextView) editTextView).setOnEditorActionListener(null);
        ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
        editTextWatcher = null;
        editTextView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        overlayView.setOnClickListener(null);
        overlayView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
