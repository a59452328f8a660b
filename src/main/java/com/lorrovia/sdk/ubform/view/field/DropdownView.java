/*
 * Shows a choice field as a spinner whose first row is a placeholder and whose other rows are the
 * option titles in model order. The model's value is the spinner's selected position, so position
 * 0 is the placeholder and option i sits at position i + 1. While building, a filled model's
 * value, or else a non-empty default value, is matched against the option values to preselect a
 * row. Each later selection restyles the shown row and writes the position back to the model.
 */
package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.field.ChoiceField;
import com.lorrovia.sdk.ubform.view.widget.ThemedSpinner;

import java.util.ArrayList;
import java.util.List;

class DropdownView extends FieldView<ChoiceField> {

    /**
     * Built in initSpinner; applyValue reads its current position.
     */
    private ThemedSpinner spinner;


    public DropdownView(Context context, ChoiceField model) {
        super(context, model);
        initViews();
    }

    @Override
    protected void setupContent() {
        initSpinner();
    }

    private void initSpinner() {
        spinner = new ThemedSpinner(getContext(), this.style);

        spinner.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        spinner.setBackgroundColor(this.style.getBackgroundColor());

        List<String> choices = new ArrayList<>();
        String emptyValue = fieldModel.getEmptyValue();

        // The placeholder row takes position 0 and falls back to "Select" when the model has no
        // empty value.
        choices.add(emptyValue != null ? emptyValue : "Select");

        for (ChoiceField.ChoiceOption choice : fieldModel.getOptions()) {
            choices.add(choice.getTitle());
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner.requestFocus();
                // Child 0 of the spinner is the view of the selected row, and it gets the theme
                // text color and typeface. The model is updated only when that child is a
                // TextView, and the null argument doesn't matter because applyValue reads the
                // position itself.
                View child = parent.getChildAt(0);
                if (child != null && child instanceof TextView) {
                    ((TextView) child).setTextColor(style.getTextColor());
                    ((TextView) child).setTypeface(style.getTypeface(getContext()));
                    applyValue(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        StyledSpinnerAdapter adapter =
                new StyledSpinnerAdapter(getContext(), choices, style);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        container.addView(spinner);

        String defaultValue = fieldModel.getDefaultValue();

        // A filled model takes precedence over the default value.
        if (fieldModel.isFilled()) {
            selectValue(fieldModel.getValue());
        } else if (defaultValue != null && defaultValue.length() > 0) {
            selectValue(defaultValue);
        }
    }


    /**
     * Scans every option and keeps the list index of the last one whose value equals value; with
     * no match the placeholder stays selected. For example, a match at list index 2 selects
     * spinner position 3. value must be non-null.
     */
    private void selectValue(String value) {
        int index = -1;
        for (ChoiceField.ChoiceOption option : fieldModel.getOptions()) {
            index = value.equals(option.getValue()) ? fieldModel.getOptions().indexOf(option) : index;
        }
        if (index != -1) {
            spinner.setSelection(index + 1); // add 1 because the placeholder item is at position 0
        }
    }

    @Override
    protected void applyValue(Object value) {
        // Stores the raw position including the placeholder offset: choosing the second option
        // stores 2, and the placeholder stores 0.
        fieldModel.setValue(spinner.getSelectedItemPosition());
    }

    @Override
    protected Object getValueFromModel() {
        return null;
    }

}
