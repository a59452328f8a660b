/*
 * Turns the inherited single-line text field into a multi-line area that writes its text to the
 * model on every edit. While the field has focus the hint is hidden and the underline takes the
 * accent color. When it loses focus, an empty field gets its placeholder back and the underline
 * returns to the divider color.
 */
package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorrovia.sdk.ubform.field.TextAreaField;

class TextAreaView extends TextFieldView {

    public TextAreaView(Context context, TextAreaField model) {
        super(context, model);
    }

    @Override
    protected void setupContent() {
        // The inherited setup runs first because initTextArea changes the inherited editText.
        super.setupContent();
        initTextArea();
    }

    private void initTextArea() {
        editText.setSingleLine(false);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit stores the full current text.
                applyValue(editable.toString());
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    editText.setHint(null);
                    // mutate gives this field its own background drawable, so the tint doesn't
                    // spread to other views that share it.
                    editText.getBackground().mutate().setColorFilter(style.getAccentColor(), PorterDuff.Mode.SRC_ATOP);
                } else {
                    if (editText.getText().toString().isEmpty()) {
                        editText.setHint(fieldModel.getPlaceholder());
                    }
                    editText.getBackground().mutate().setColorFilter(style.getDividerColor(), PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        // Runs after the watcher is added, so setting the saved text passes it to applyValue
        // again.
        if (fieldModel.isFilled()) {
            editText.setText(fieldModel.getText());
        }
    }
}
