/*
 * Builds one row for a family member. It inflates its layout into itself, binds the child views
 * and injects stringProvider, then fills the label, price plan, contribution text and switch from
 * a FamilySubscriber. The constructor's order matters: the views and stringProvider are null until
 * ButterKnife.bind and inject have run. A member with pending changes gets a disabled switch with
 * no listener, and updateLabelColor keeps that row in the warning colour.
 */
package com.ixvoza.android.ui.detailview.family;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.pojo.FamilySubscriber;
import com.ixvoza.android.ui.views.FontSwitch;
import com.ixvoza.android.util.TextBinder;

public class FamilyMemberSetupView extends LinearLayout {

	LocalizationManager stringProvider;

	@BindView (R.id.family_member_label) TextView mLabelTextView;
	@BindView (R.id.family_member_price_plan) TextView mPlaneTextView;
	@BindView (R.id.family_member_contribution) TextView mContributionTextView;
	@BindView (R.id.family_member_toggle) FontSwitch mSwitch;
	@BindColor (R.color.colorAccent) int accentColor;

	private boolean pendingChanges;

	public FamilyMemberSetupView (Context context, FamilySubscriber member, CompoundButton.OnCheckedChangeListener listener) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.family_member_setup_view, this, true);
		ButterKnife.bind(this);
		AppComponentHolder.getComponent().inject(this);

		mLabelTextView.setText(member.label);
		mPlaneTextView.setText(member.pricePlan);
		// bundleSizeGb is turned into a String first, so the localized pattern must take it with
		// %s; a %d placeholder would make String.format throw.
		String contributionText = String.format(
				stringProvider.getString("general.family.settings.groupbundle.overview.contribution_label"),
				String.valueOf(member.bundleSizeGb));
		TextBinder.bind(mContributionTextView, contributionText);
		mSwitch.setAccentColor(accentColor);
		// The initial state is set before any listener is attached, so filling the row does not
		// trigger the toggle callback.
		mSwitch.setChecked(member.isConnected);

		// members with pending changes cannot be toggled
		pendingChanges = member.pendingChanges;
		if (pendingChanges) {
			mSwitch.setEnabled(false);
		} else {
			mSwitch.setOnCheckedChangeListener(listener);
		}
	}

	/**
	 * pendingChanges forces the warning colour, so a locked row stays highlighted even when
	 * selected is false.
	 */
	public void updateLabelColor (boolean selected) {
		Resources res = this.getResources();
		int color;
		if (selected || pendingChanges) {
			color = ResourcesCompat.getColor(res, R.color.warning_red, null);
		} else {
			color = ResourcesCompat.getColor(res, R.color.colorBlack, null);
		}
		mLabelTextView.setTextColor(color);
	}
}
