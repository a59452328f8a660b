/*
 * Presents a single-choice list of bonus options and reports picks and background taps to an
 * OptionSelectionListener. Once inflation has wired the list and the self click handler,
 * setContent wraps the options in a BonusOptionAdapter and binds it. Binding restores the
 * adapter's saved selection.
 */
package com.ixvoza.android.ui.views.detail.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixvoza.android.R;
import com.ixvoza.android.adapters.BonusOptionAdapter;
import com.ixvoza.android.pojo.prepaid.BonusOption;

import java.util.List;

public class PrepaidPlusOptionsView extends RelativeLayout implements View.OnClickListener {

    /**
     * Both callbacks are called without a null check, so the listener must be set before the user
     * can tap.
     */
    public interface OptionSelectionListener {

        void onOptionSelected(BonusOption option);

        void onClosed();
    }

    private ListView optionsList;
    private OptionSelectionListener selectionListener;
    private BonusOptionAdapter optionsAdapter;

    public void setSelectionListener(OptionSelectionListener listener) {
        this.selectionListener = listener;
    }

    public PrepaidPlusOptionsView(Context context) {
        super(context);
    }

    public PrepaidPlusOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect only after onFinishInflate has found the list. If called earlier, the adapter
     * is built but never bound.
     */
    public void setContent(List<BonusOption> options) {
        optionsAdapter = new BonusOptionAdapter(getContext(), options);
        bindOptionsList();
    }

    @Override
    public void onClick(View v) {
        // Only clicks on this view itself close it. List rows go through their own item listener
        // instead.
        if (v == this) {
            selectionListener.onClosed();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Skipped when the layout editor renders the view, so the preview has no listener and no
        // list lookup.
        if (!isInEditMode()) {
            setOnClickListener(this);
            optionsList = (ListView) findViewById(R.id.prepaid_plus_bonus_list);
        }
    }

    private void bindOptionsList() {
        if (optionsList != null) {
            optionsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            optionsList.setAdapter(optionsAdapter);
            // Scrolls to and checks the adapter's remembered position. INVALID_POSITION means
            // nothing is selected yet, so no item is checked.
            int selectedPosition = optionsAdapter.getSelectedPosition();
            optionsList.setSelection(selectedPosition);
            if (selectedPosition != ListView.INVALID_POSITION) {
                optionsList.setItemChecked(selectedPosition, true);
            }
            optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the pick in the adapter first, so a later rebind restores it, then
                    // reports the option at that position.
                    optionsAdapter.setSelectedPosition(position);
                    selectionListener.onOptionSelected((BonusOption) optionsAdapter.getItem(position));
                }
            });
        }
    }

}
