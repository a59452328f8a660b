/*
 * Shows a single-choice list of question strings with a done button. The chosen index is kept in
 * `SecurityQuestionAdapter` and read back through `getSelectedQuestionIndex` or
 * `getSelectedQuestion`. Content may arrive before or after inflation, so both `setContent` and
 * `onFinishInflate` call `bindList`, which binds only once both the list view and the items exist.
 * A click on the overlay itself or on the done button calls the same confirmation callback.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.adapters.SecurityQuestionAdapter;

import java.util.List;

public class SetSecurityOverlayView extends LinearLayout implements View.OnClickListener {

    public interface SelectionListener {
        void onSelectionConfirmed();
    }

    private ListView list;

    private TextView doneButton;

    private SecurityQuestionAdapter questionAdapter;

    private SelectionListener selectionListener;

    private List<String> items;

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public SetSecurityOverlayView(Context context) {
		super(context);
	}

	public SetSecurityOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SetSecurityOverlayView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Creates a new adapter, which drops any earlier selection, and binds it if the list is
	 * already inflated.
	 */
	public void setContent(List<String> content) {
        items = content;
		questionAdapter = new SecurityQuestionAdapter(getContext(), content);
        bindList();
	}

	/**
	 * Must follow `setContent`, because the adapter is created there.
	 */
	public void setSelectedQuestion(int index) {
		questionAdapter.setSelectedIndex(index);
	}

	public int getSelectedQuestionIndex() {
		return questionAdapter.getSelectedIndex();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        if (!isInEditMode()) {
            setOnClickListener(this);
            list = (ListView) findViewById(R.id.flex_setsecurity_list);
            doneButton = (TextView) findViewById(R.id.flex_select_overlay_done);
            doneButton.setOnClickListener(this);

            bindList();
        }
	}

	public String getSelectedQuestion() {
		return questionAdapter.getSelectedQuestion();
	}

	@Override
	public void onClick(View v) {
		if (v == this) {
			// A click on the overlay background confirms the selection just as the done button
			// does, so `selectionListener` has to be set before any click.
			selectionListener.onSelectionConfirmed();
		} else if (v == doneButton) {
			selectionListener.onSelectionConfirmed();
		}
	}

    private void bindList() {
        if (list != null && items != null) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setSelection(questionAdapter.getSelectedIndex());
            list.setAdapter(questionAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parentView,
                                        View childView, int itemPosition, long id) {
                    // Keeps the selection in the adapter, where the getters read it.
                    questionAdapter.setSelectedIndex(itemPosition);
                }

            });
        }
    }

}
