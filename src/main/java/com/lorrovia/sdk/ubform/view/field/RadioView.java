/*
 * Shows a radio field as a RadioGroup with one button per option, in model order. Each button's id
 * is its option index, so the group's checked id goes straight to the model as the selected index.
 * While building, a filled model's selected value is matched against the option values and the
 * matching button is checked.
 */
package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorrovia.sdk.ubform.field.ChoiceField;
import com.lorrovia.sdk.ubform.field.RadioField;
import com.lorrovia.sdk.ubform.utils.IdGenerator;

class RadioView extends FieldView<RadioField> {

    public RadioView(Context context, RadioField model) {
        super(context, model);
        initViews();
    }

    @Override
    protected void setupContent() {
        initRadioGroup();
    }

    private void initRadioGroup() {
        RadioGroup radioGroup = new RadioGroup(getContext());

        LayoutParams radioGroupParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // A -6dp left margin shifts the whole group to the left.
        radioGroupParams.setMargins(IdGenerator.dpToPx(getContext(), -6), 0, 0, 0);
        radioGroup.setLayoutParams(radioGroupParams);
        container.addView(radioGroup);

        int optionIndex = 0;
        for (ChoiceField.ChoiceOption option : fieldModel.getOptions()) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            radioButton.setText(option.getTitle());
            // Ids run 0, 1, 2 and so on, matching each option's list index, which is what
            // onCheckedChanged hands to applyValue.
            radioButton.setId(optionIndex++);

            radioButton.setTypeface(style.getTypeface(getContext()));
            radioButton.setTextColor(style.getTextColor());
            radioButton.setTextSize(style.getTextSize());
            int paddingVertical = IdGenerator.dpToPx(getContext(), 10);
            radioButton.setPadding(radioButton.getPaddingLeft(), paddingVertical, radioButton.getPaddingRight(), paddingVertical);

            // Button tint lists exist only from API 21, so below that the default button color
            // stays. Disabled buttons are tinted black and enabled ones the accent color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_enabled},
                                new int[]{android.R.attr.state_enabled}
                        },
                        new int[]{
                                Color.BLACK,
                                style.getAccentColor()
                        }
                );
                radioButton.setButtonTintList(colorStateList);
            }

            // This is set on every pass of the loop, and each call replaces the previous listener
            // with an equivalent one.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    applyValue(checkedId);
                }
            });
            radioGroup.addView(radioButton);
        }

        if (fieldModel.isFilled()) {
            // Keeps the index of the last option whose value equals the selected value. With no
            // match the index stays -1, and check(-1) clears the selection.
            int index = -1;
            for (ChoiceField.ChoiceOption option : fieldModel.getOptions()) {
                index = fieldModel.getSelectedValue().equals(option.getValue()) ? fieldModel.getOptions().indexOf(option) : index;
            }
            // Checking a button fires the change listener, so the model receives the index again.
            radioGroup.check(index);
        }
    }

    @Override
    protected void applyValue(Object value) {
        // value is the checked button's id, which is the option index; a cleared group passes -1.
        fieldModel.setValue(value);
    }

    @Override
    protected Object getValueFromModel() {
        return fieldModel.getSelectedValue();
    }
}
