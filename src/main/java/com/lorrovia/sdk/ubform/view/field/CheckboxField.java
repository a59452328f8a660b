/*
 * Multi-select view that shows one CheckBox per model option and tags each box with that option's
 * value. The constructor calls initViews, which calls setupContent to build the boxes, so the box
 * list exists as soon as construction ends. Each click rebuilds the full list of checked tags and
 * stores it in the model, which keeps the model in step with the screen. When the model already
 * holds a valid answer, the matching boxes are checked again while they are built.
 */
package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lorrovia.sdk.ubform.field.OptionsField;
import com.lorrovia.sdk.ubform.utils.IdGenerator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A class which represents a checkbox in which the user can make multiple selections.
 */
class CheckboxField extends FieldView<com.lorrovia.sdk.ubform.field.CheckboxField> {
    /**
     * Filled in on-screen order by addCheckBoxes; applyValue walks it to collect the checked tags.
     */
    private ArrayList<CheckBox> checkBoxes;

    @Override
    protected Object getValueFromModel() {
        return getCheckedValues();
    }

    public CheckboxField(Context context, com.lorrovia.sdk.ubform.field.CheckboxField fieldModel) {
        super(context, fieldModel);
        // Must run after super, because building the boxes needs the fieldModel and style that the
        // parent constructor sets.
        initViews();
    }


    @Override
    protected void setupContent() {
        addCheckBoxes();
    }

    @SuppressWarnings("UnusedDeclaration")
    private void addCheckBoxes() {
        checkBoxes = new ArrayList<>();
        //noinspection unchecked
        for (OptionsField.ChoiceOption option : fieldModel.getOptions()) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(option.getTitle());
            // The tag holds the option value; applyValue reads it back and the preselection below
            // matches against it.
            checkBox.setTag(option.getValue());
            checkBox.setTextSize(style.getOptionTextSize());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = IdGenerator.dpToPx(getContext(), 7);
            // A negative left margin of 7dp with 7dp above and below each box.
            layoutParams.setMargins(IdGenerator.dpToPx(getContext(), -7), margin, 0, margin);
            checkBox.setLayoutParams(layoutParams);
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The argument is ignored; the state is read from every box, not only the
                    // clicked one.
                    applyValue(null);
                }
            });
            checkBox.setTypeface(style.getTypeface(getContext()));
            checkBox.setTextColor(style.getOptionTextColor());
            // setButtonTintList needs API 21 or later, so older devices keep the default tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Disabled boxes are tinted black and enabled ones use the theme accent colour.
                final int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{android.R.attr.state_enabled}, // enabled
                };
                final int[] colors = new int[]{
                        Color.BLACK,
                        style.getAccentColor()
                };
                checkBox.setButtonTintList(new ColorStateList(states, colors));
            }
            container.addView(checkBox);
            checkBoxes.add(checkBox);
        }
        // Restores saved answers only when the model reports them as valid.
        if (fieldModel.isValid()) {
            LinkedList<String> valueList = (LinkedList<String>) (LinkedList) fieldModel.getValue();
            for (String result : valueList) {
                for (CheckBox checkBox : checkBoxes) {
                    // Each stored value checks every box whose tag equals it, so a value that
                    // matches no box is ignored.
                    if (checkBox.getTag().equals(result)) {
                        checkBox.setChecked(true);
                    }
                }
            }
        }
    }

    @Override
    protected void applyValue(Object value) {
        // Collects the tags of checked boxes in on-screen order, so boxes A, B and C with A and C
        // checked give [A, C].
        LinkedList list = new LinkedList();
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                list.add((String) checkBox.getTag());
            }
        }
        fieldModel.setValue(list);
    }

    @SuppressWarnings({"WeakerAccess", "unchecked"})
    protected List<String> getCheckedValues() {
        return (List<String>) fieldModel.getValue();
    }
}
