package com.lorrovia.sdk.ubform.view.field;

import android.content.Context;
import android.text.InputType;

/**
 * Implementation of the FieldView, to display an email field.
 */
class EmailField extends TextFieldView {
    /**
     * Text field view that switches its edit text to email address input after the parent has set
     * it up.
     */
    public EmailField(Context context, com.lorrovia.sdk.ubform.field.EmailField fieldModel) {
        super(context, fieldModel);
    }

    @Override
    protected void initEditText() {
        super.initEditText();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
