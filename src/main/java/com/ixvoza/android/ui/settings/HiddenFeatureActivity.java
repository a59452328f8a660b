/*
 * Shows a fixed list of credited names and roles, one inflated row each, with an avatar drawn from
 * the name and a color taken in turn from a small palette. loadCreators must run before
 * showLoader, because showLoader reads the list it fills. Opening the screen also logs a custom
 * analytics event.
 */
package com.ixvoza.android.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerAvatarView;

import java.util.ArrayList;
import java.util.List;

public class HiddenFeatureActivity extends BaseActivity {

    /**
     * Rows take colors by index modulo the palette size, so the colors repeat every five rows;
     * index 7 gives 7 % 5 = 2, the third color.
     */
    private static final String[] avatarColors = {
            "#FF2E8BA8",
            "#FF708A00",
            "#FF612154",
            "#FFBA1900",
            "#FFEB9A00"
    };

    @BindView(R.id.hidden_container)
    LinearLayout mContainer;

    private List<Creator> creators;

    /**
     * Standard activity lifecycle callback.
     *
     * @param savedInstanceState Standard activity lifecycle parameter
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_feature);

        ButterKnife.bind(this);
        // The title is literal text rather than a string looked up through localization.
        setTitle("Creators of the Example app");

        loadCreators();
        showLoader();

        // Fabric custom event tracking
        Answers.getInstance().logCustom(new CustomEvent("Hidden Feature"));
    }

    /**
     * Adds a view for each creator to the container.
     */
    private void showLoader() {
        // l stores the size once; the list does not change while the loop runs.
        for (int i = 0, l = creators.size(); i < l; i++) {
            final Creator creator = creators.get(i);
            View cellView = LayoutInflater.from(this).inflate(R.layout.hidden_feature_view, mContainer, false);

            TextView name = ButterKnife.findById(cellView, R.id.hidden_name);
            TextView role = ButterKnife.findById(cellView, R.id.hidden_role);
            BillingCustomerAvatarView image = ButterKnife.findById(cellView, R.id.hidden_image);

            // A null photo path leaves the avatar to be drawn from the name and the palette color
            // alone.
            image.setAvatarImage(creator.name, avatarColors[i % avatarColors.length], null);
            name.setText(creator.name);
            role.setText(creator.role);

            mContainer.addView(cellView);
        }
    }

    //region Helpers

    private void loadCreators() {
        // Builds a new list of twenty entries on each call; their order sets which palette color
        // each row gets.
        creators = new ArrayList<>();
        creators.add(new Creator("Alan Ashford", "Project Manager"));
        creators.add(new Creator("Boris Brookfield", "Project Manager"));
        creators.add(new Creator("Cedric Carlton", "Technical Architect"));
        creators.add(new Creator("Dennis Dalton", "Concept Designer"));
        creators.add(new Creator("Edwin Ellison", "Designer"));
        creators.add(new Creator("Felix Fairbanks", "Android Developer"));
        creators.add(new Creator("Gavin Garrison", "Android Developer"));
        creators.add(new Creator("Henry Hartley", "Android Developer"));
        creators.add(new Creator("Ivo Ingram", "Android Developer"));
        creators.add(new Creator("Jasper Jennings", "Android Developer"));
        creators.add(new Creator("Karl Kendall", "Android Developer"));
        creators.add(new Creator("Leon Lambert", "iOS Developer"));
        creators.add(new Creator("Milo Mercer", "iOS Developer"));
        creators.add(new Creator("Nick Norwood", "iOS Developer"));
        creators.add(new Creator("Ivo Carlton", "iOS Developer"));
        creators.add(new Creator("Oscar Osborne", "PHP Developer"));
        creators.add(new Creator("Ivo Prescott", "PHP Developer"));
        creators.add(new Creator("Quinten Quinlan", "PHP Developer"));
        creators.add(new Creator("Rick Radley", "Application Tester"));
        creators.add(new Creator("Sara Sutton", "Application Tester"));
    }

    //endregion

    private static class Creator {
        public final String name;
        public final String role;

        /**
         * Plain immutable pair of display name and role for one row.
         */
        public Creator(String name, String role) {
            this.name = name;
            this.role = role;
        }
    }
}
