/*
 * ButterKnife binding for SurveyRadioGroup. The constructor fills the title, the item container
 * and the default radio color from the inflated root, and unbind clears the view references
 * exactly once.
 */
package com.ixvoza.android.ui.chatsurvey.components;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.views.FontTextView;

public class SurveyRadioGroup_ViewBinding implements Unbinder {
    private SurveyRadioGroup target;

    public SurveyRadioGroup_ViewBinding(SurveyRadioGroup target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the layout lacks that id or the view
        // has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.chat_survey_radiogroup_title, "field 'title'", FontTextView.class);
        target.itemContainer = Utils.findRequiredViewAsType(source, R.id.chat_survey_radiogroup_itemcontainer, "field 'itemContainer'", LinearLayout.class);
        target.defaultRadioColor = ContextCompat.getColor(source.getContext(), R.color.survey_default_radio_color);
    }

    @Override
    public void unbind() {
        SurveyRadioGroup target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the color is a plain int and is left as it is.
        target.title = null;
        target.itemContainer = null;
    }
}
