/*
 * Builds one bundle row entirely in its constructor: it inflates the row layout into itself, gets
 * the localizer by injection and fills the three texts. There are no setters, so a changed bundle
 * needs a new view.
 */
package com.ixvoza.android.ui.detailview.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.pojo.response.FamilySubscriberBundle;

import java.util.Locale;

/**
 * One group bundle of a family member: its name, volume and state (active, inactive, being
 * activated or deactivated).
 */
public class FamilyBundleView extends LinearLayout {

    LocalizationManager localizer;

    public FamilyBundleView(Context context, FamilySubscriberBundle bundle) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.family_bundle_view, this, true);
        // Injection comes before the status text, the only line that reads localizer. The volume
        // is printed as a whole number, so 5 gives "5 GB". A null status leaves the status text
        // empty.
        AppComponentHolder.getComponent().inject(this);

        ((TextView) findViewById(R.id.family_bundle_name)).setText(bundle.name);
        ((TextView) findViewById(R.id.family_bundle_volume)).setText(String.format(Locale.getDefault(), "%d GB", bundle.volume));
        ((TextView) findViewById(R.id.family_bundle_status)).setText(
                bundle.status == null ? null : localizer.getString(bundle.status.getLsKey()));
    }
}
