/*
 * Looks up the family settings screen's four views by id in the inflated layout and stores them in
 * the activity's fields after the base class has bound its own views; unbind clears those fields
 * first and then lets the base unbind.
 */
package com.ixvoza.android.ui.detailview.family;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.ixvoza.android.ui.detailview.DetailViewLayout;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

/**
 * Binds the views of FamilyDataSettingsActivity on top of the base bindings, as the other hand-kept bindings do.
 */
public class FamilyDataSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FamilyDataSettingsActivity target;

    @UiThread
    public FamilyDataSettingsActivity_ViewBinding(FamilyDataSettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Butter Knife's lookup throws if the id is missing from the layout or the view is not of
        // the given class; the quoted text names the field in that error.
        target.mNotice = Utils.findRequiredViewAsType(source, R.id.family_settings_notice, "field 'mNotice'", ViewGroup.class);
        target.mMembers = Utils.findRequiredViewAsType(source, R.id.family_settings_members, "field 'mMembers'", LinearLayout.class);
        target.mSave = Utils.findRequiredViewAsType(source, R.id.family_settings_save, "field 'mSave'", View.class);
        target.mError = Utils.findRequiredViewAsType(source, R.id.family_settings_error, "field 'mError'", DetailViewLayout.class);
    }

    @Override
    public void unbind() {
        FamilyDataSettingsActivity target = this.target;
        // A second unbind fails here, since the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNotice = null;
        target.mMembers = null;
        target.mSave = null;
        target.mError = null;

        super.unbind();
    }
}
