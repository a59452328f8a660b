/*
 * Shows selectable option rows and an optional button that launches the chosen option's
 * destination. Each row carries its VFOption as a tag. Unselected rows and the button share this
 * presenter as click listener. selectOption keeps at most one clicked row in selectedView, and
 * updateButton enables the button only while that row is set. launchOption then sends that row's
 * value.
 */
package com.ixvoza.android.ui.detailview.items;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFButton;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFOption;
import com.ixvoza.android.pojo.detail.DetailViewOption;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.ContextUtils;
import com.ixvoza.android.util.TextBinder;

import java.util.IllegalFormatException;

import timber.log.Timber;

public class OptionPresenter extends DetailViewRenderer<DetailViewOption> implements View.OnClickListener {
	/**
	 * The data currently shown; the button's label, format label and destination are read from it
	 * after clicks.
	 */
	private DetailViewOption option;
	private LayoutInflater inflater;
	/**
	 * The row picked by clicks, or null; rows the data marks as selected are never stored here.
	 */
	private View selectedView;
	private android.support.v7.widget.AppCompatButton button;

	@Override
	public View createView(ViewGroup container, LayoutInflater inflater, DetailViewOption info, VFGradient gradient, AnalyticsTracker analyticsTracker) {
		option = info;
		this.inflater = inflater;
		final View layout = inflater.inflate(R.layout.detailview_option, container, false);
		bind(layout, info, container, gradient, analyticsTracker);
		updateContent(info);
		return layout;
	}

	@Override
	public void release() {
		// don't release anything now
	}

	@Override
	public void updateContent(DetailViewOption info) {
		super.updateContent(info);
		option = info;
		final ViewGroup layout = (ViewGroup)getView();
		final LinearLayout optionItems = (LinearLayout)layout.findViewById(R.id.detailview_option_items);
		optionItems.removeAllViews();
		for(VFOption optionItem : info.getOptions())
			optionItems.addView(createOptionItem(optionItems, inflater, optionItem));
		bindButton(layout, info.getButton());
	}

	private View createOptionItem(ViewGroup parent, LayoutInflater inflater, VFOption item) {
		final ViewGroup optionItem = (ViewGroup)inflater.inflate(R.layout.detailview_option_item, parent, false);
		final TextView optionText = (TextView)optionItem.findViewById(R.id.detailview_option_item_text);
		TextBinder.bindText(optionText, item.label);

		final ImageView optionIcon = (ImageView)ButterKnife.findById(optionItem, R.id.detailview_option_item_icon);
		// Preselected rows show the active icon but get no click listener, so clicks cannot toggle
		// them.
		if (item.selected) {
			optionIcon.setVisibility(View.VISIBLE);
			optionIcon.setImageResource(R.drawable.ic_toggle_active);
		} else {
			optionItem.setOnClickListener(this);
		}
		// The tag is how launchOption and updateLabel get back the VFOption of a clicked row.
		optionItem.setTag(item);

		return optionItem;
	}

	private void bindButton(ViewGroup layout, VFButton button) {
		this.button = (android.support.v7.widget.AppCompatButton)layout.findViewById(R.id.detailview_option_button);

		if (button == null) {
			this.button.setVisibility(View.GONE);
		} else {
			this.button.setVisibility(View.VISIBLE);
			ColorUtils.applyButtonColor(this.button, 
					button.color);
			this.button.setText(button.label);
			this.button.setOnClickListener(this);
			// Starts disabled and is enabled only once a row is clicked.
			this.button.setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the button launches; any other clicked view is treated as an option row.
		if (view.equals(button))
			launchOption();
		else
			selectOption(view);
	}

	private void launchOption() {
		Activity activity = ContextUtils.findActivity(button.getContext());
		// With no Activity found, the intent is started from the button's context with no result.
		// Otherwise startActivityForResult uses DestinationNavigator.timeoutFor as the request
		// code.
		if (activity == null) {
			button.getContext().startActivity(DestinationNavigator.buildIntentWithSuffix(button.getContext(), option.getButton().destination, gradient, ((VFOption)selectedView.getTag()).value, tracker));
		} else {
			activity.startActivityForResult(DestinationNavigator.buildIntentWithSuffix(button.getContext(), option.getButton().destination, gradient, ((VFOption)selectedView.getTag()).value, tracker), DestinationNavigator.timeoutFor(option.getButton().destination));
		}
	}

	private void selectOption(View view) {
		// Given rows A and B: clicking A selects it; clicking B then hides A's icon and selects B;
		// clicking B again clears the selection.
		if (selectedView == null) {
			selectedView = view;
			ButterKnife.findById(view, R.id.detailview_option_item_icon).setVisibility(View.VISIBLE);
		} else if (selectedView.equals(view)) {
			selectedView = null;
			ButterKnife.findById(view, R.id.detailview_option_item_icon).setVisibility(View.INVISIBLE);
		} else {
			ButterKnife.findById(selectedView, R.id.detailview_option_item_icon).setVisibility(View.INVISIBLE);
			ButterKnife.findById(view, R.id.detailview_option_item_icon).setVisibility(View.VISIBLE);
			selectedView = view;
		}

		updateButton();
		view.invalidate();
	}

	private void updateButton() {
		if (button.getVisibility() == View.VISIBLE) {
			// With no selection, the plain label from the data is restored, undoing any formatted
			// label.
			if (selectedView == null) {
				button.setEnabled(false);
				button.setText(option.getButton().label);
			} else {
				button.setEnabled(true);
				updateLabel();
			}
		}
	}

	private void updateLabel() {
		if (!TextUtils.isEmpty(option.getFormatLabel())) {
			try {
				// With a format label of "Choose %s" and a row labelled "Monthly", the button
				// reads "Choose Monthly". A malformed format is logged and the label is left
				// unchanged.
				button.setText(String.format(option.getFormatLabel(), ((VFOption)selectedView.getTag()).label));
			} catch (IllegalFormatException e) {
				Timber.e(e, "Invalid format: %s in option container", option.getFormatLabel());
			}
		}
	}
}
