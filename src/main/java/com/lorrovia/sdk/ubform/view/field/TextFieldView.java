/*
 * Shows a TextField model as a one-line EditText and keeps the model's value equal to the typed
 * text. setupContent styles the EditText from the style's colour, size and typeface, adds it to
 * the container and passes it to initEditText. initEditText sets the hint, attaches a watcher that
 * routes each change through applyValue, and restores text the model already holds.
 */
package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lorrovia.sdk.ubform.field.TextField;

/**
 * A one-line text field. Every edit writes the full text to the model.
 */
class TextFieldView extends FieldView<TextField> {

    /**
     * Null until setupContent runs. It is protected so a subclass can adjust it by overriding
     * initEditText.
     */
    protected EditText editText;

    public TextFieldView(Context context, TextField model) {
        super(context, model);
        initViews();
    }

    @Override
    protected void setupContent() {
        editText = new EditText(getContext());
        editText.setLayoutParams(getParametersMatchWrap());
        editText.setTextColor(style.getTextColor());
        editText.setTextSize(style.getTextSize());
        editText.setTypeface(style.getTypeface(getContext()));
        container.addView(editText);
        initEditText();
    }

    protected void initEditText() {
        editText.setSingleLine(true);
        editText.setHint(fieldModel.getPlaceholder());
        // The watcher is attached before the saved text is restored, so the setText below also
        // goes through applyValue and writes the same text back into the model.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                applyValue(editable.toString());
            }
        });
        if (fieldModel.isFilled()) {
            editText.setText(fieldModel.getText());
        }
    }

    @Override
    protected void applyValue(Object value) {
        fieldModel.setValue(value);
    }

    @Override
    protected Object getValueFromModel() {
        return fieldModel.getText();
    }
}
