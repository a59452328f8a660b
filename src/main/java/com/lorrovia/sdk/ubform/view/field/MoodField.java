/*
 * Shows a row of smiley images from which one mood can be picked. Each option gets an equal-width
 * cell holding a MoodImageView. Its enabled icon comes from the theme's icon array or, when the
 * theme has none, from a drawable resource named after the option value. A click deselects every
 * mood, selects the clicked one, stores its value in the model and sends a local "ratingChanged"
 * broadcast. A saved answer is shown as selected while the row is built.
 */
package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrovia.sdk.ubform.utils.IdGenerator;
import com.lorrovia.sdk.ubform.utils.Theme;
import com.lorrovia.sdk.ubform.view.component.MoodImageView;

import java.util.List;
import java.util.Vector;

/**
 * A class which represents a smiley selection in which the user can make one selection.
 */
class MoodField extends FieldView<com.lorrovia.sdk.ubform.field.MoodField> {
    /**
     * Assigned after initViews, which is safe because applyValue only runs from a click, after
     * construction has finished.
     */
    private final LocalBroadcastManager broadcastManager;
    /**
     * Keeps every mood view so that resetMoods can deselect all of them before a new selection.
     */
    private Vector<MoodImageView> moodViews;

    @Override
    protected Object getValueFromModel() {
        return this.fieldModel.getValue();
    }

    public MoodField(Context context, com.lorrovia.sdk.ubform.field.MoodField fieldModel) {
        super(context, fieldModel);
        initViews();
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
    }

    @Override
    protected void setupContent() {
        // Must exist before addMoods, which appends each view it creates.
        moodViews = new Vector<>();
        addMoods();
        ((LayoutParams) titleView.getLayoutParams()).setMargins(0, 0, 0, 0);
    }

    private void addMoods() {
        LinearLayout linearLayout = createRow();
        linearLayout.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives each option an equal share of the row, so five options each
        // get a fifth.
        final LinearLayout.LayoutParams moodParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        moodParams.setMargins(0, IdGenerator.dpToPx(getContext(), 6), 0, 0);
        final RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the icon inside its cell.
        imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        Theme theme = this.fieldModel.getForm().getTheme();
        List<com.lorrovia.sdk.ubform.field.MoodField.MoodOption> options = (List<com.lorrovia.sdk.ubform.field.MoodField.MoodOption>) ((com.lorrovia.sdk.ubform.field.MoodField) this.fieldModel).getOptions();
        for (int i = 0; i < options.size(); i++) {
            com.lorrovia.sdk.ubform.field.MoodField.MoodOption option = options.get(i);
            final int optionValue;
            // A positive option value is used as is. Otherwise the one-based position stands in,
            // so a zero value at index 2 becomes 3.
            if (option.getValue() > 0) {
                optionValue = option.getValue();
            } else {
                optionValue = i + 1;
            }
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setLayoutParams(moodParams);
            final MoodImageView moodView = new MoodImageView(getContext());
            moodView.setLayoutParams(imageViewParams);
            // Check if the theme customizes the smiley drawables
            if (theme.getMoodEnabledIcons() != null) {
                // The theme array is indexed by optionValue - 1, so value 3 uses the third icon.
                moodView.setEnabledDrawable(ContextCompat.getDrawable(getContext(), theme.getMoodEnabledIcons()[optionValue - 1]));
            } else {
                //Use the default moods defined in the library
                int resId = getResources().getIdentifier("mood_" + optionValue, "drawable", getContext().getPackageName());
                // Looks the drawable up by name in the app package, so value 3 resolves "mood_3".
                moodView.setEnabledDrawable(ContextCompat.getDrawable(getContext(), resId));
            }
            if (theme.getMoodDisabledIcons() != null) {
                // A disabled drawable is set only when the theme supplies one.
                moodView.setDisabledDrawable(ContextCompat.getDrawable(getContext(), theme.getMoodDisabledIcons()[optionValue - 1]));
            }

            // Every view starts deselected, and the saved answer is selected again below.
            moodView.deselect();
            moodView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing all views first ensures that only one mood stays selected.
                    resetMoods();
                    moodView.select();
                    applyValue(optionValue);
                }
            });
            relativeLayout.addView(moodView);
            linearLayout.addView(relativeLayout);
            moodViews.add(moodView);
            // Restores the previous answer by showing the option whose value equals the stored one
            // as selected.
            if (this.fieldModel.getValue() == optionValue) {
                moodView.select();
            }
        }
    }

    private void resetMoods() {
        for (MoodImageView moodView : moodViews) {
            moodView.deselect();
        }
    }

    @Override
    protected void applyValue(Object value) {
        fieldModel.setValue(value);
        Intent intentShowRateUs = new Intent("com.lorrovia.ratingChanged");
        // Sends the value as read back from the model after setValue, so receivers see what was
        // actually stored.
        intentShowRateUs.putExtra("ratingValue", this.fieldModel.getValue());
        broadcastManager.sendBroadcast(intentShowRateUs);
    }
}
