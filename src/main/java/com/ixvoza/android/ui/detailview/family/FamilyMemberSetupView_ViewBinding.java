/*
 * Binds FamilyMemberSetupView's four child views by id and resolves its accent colour, then clears
 * the view fields again on unbind. Each lookup uses findRequiredViewAsType, so a missing id or a
 * wrong view type fails at once in the constructor instead of leaving a null field.
 */
package com.ixvoza.android.ui.detailview.family;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.views.FontSwitch;

public class FamilyMemberSetupView_ViewBinding implements Unbinder {
	private FamilyMemberSetupView target;

	public FamilyMemberSetupView_ViewBinding (FamilyMemberSetupView target, View source) {
		this.target = target;

		target.mLabelTextView = Utils.findRequiredViewAsType(source, R.id.family_member_label, "field 'mLabelTextView'", TextView.class);
		target.mPlaneTextView = Utils.findRequiredViewAsType(source, R.id.family_member_price_plan, "field 'mPlaneTextView'", TextView.class);
		target.mContributionTextView = Utils.findRequiredViewAsType(source, R.id.family_member_contribution, "field 'mContributionTextView'", TextView.class);
		target.mSwitch = Utils.findRequiredViewAsType(source, R.id.family_member_toggle, "field 'mSwitch'", FontSwitch.class);

		// The colour is resolved through the source view's context, so it follows that context's
		// theme and configuration.
		Context context = source.getContext();
		target.accentColor = ContextCompat.getColor(context, R.color.colorAccent);
	}

	@Override
	public void unbind () {
		FamilyMemberSetupView target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mLabelTextView = null;
		target.mPlaneTextView = null;
		target.mContributionTextView = null;
		// accentColor is a primitive and is left as it is; only the view references are dropped.
		target.mSwitch = null;
	}
}
