package com.ixvoza.android.util;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks e-mail addresses that users type.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    /** True when the field holds an e-mail address, surrounding blanks ignored. */
    public static boolean isValid(EditText field) {
        return Patterns.EMAIL_ADDRESS.matcher(field.getText().toString().trim()).matches();
    }
}
