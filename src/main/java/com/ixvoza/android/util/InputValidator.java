/*
 * Validates form fields held in TextInputLayouts and returns whether each is valid. As a side
 * effect, it sets or clears the layout's error text from localized keys. The match checks first
 * run the single-field checks, so an empty or malformed field shows its own error before any
 * mismatch is checked. It also toggles password visibility, checks email and postcode text on
 * FontEditTexts without touching errors, and builds initials from a name.
 */
package com.ixvoza.android.util;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvoza.android.R;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.ui.views.FontEditText;

import java.util.Locale;

public final class InputValidator {

    /**
     * Verify if the text of an EditText matches the email pattern
     */
    public static boolean validateEmailLayout(
            LocalizationManager localizationManager,
            TextInputLayout editTextLayout,
            boolean allowEmpty) {
        // The layout must wrap an EditText, because getEditText is dereferenced directly.
        final String text = editTextLayout.getEditText().getText().toString();

        if (text.length() == 0) {
            // With allowEmpty, an empty field clears the error yet still returns false, so false
            // does not always mean an error is shown.
            if (allowEmpty) {
                editTextLayout.setError(null);
                return false;
            }

            editTextLayout.setError(localizationManager.getHtml("general.error_message.login.no_entry"));
        } else if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            editTextLayout.setError(null);
            return true;
        } else {
            editTextLayout.setError(localizationManager.getHtml("general.error_message.login.invalid_email"));
        }
        return false;
    }

    public static boolean validateRequiredLayout(LocalizationManager localizationManager,
                                                 TextInputLayout editTextLayout,
                                                 boolean allowEmpty) {
        final String text = editTextLayout.getEditText().getText().toString();

        // Same contract as validateEmailLayout: empty with allowEmpty clears the error but returns
        // false. Any non-empty text passes, including text of only spaces.
        if (text.length() == 0 && allowEmpty) {
            editTextLayout.setError(null);
        } else if (text.length() == 0) {
            editTextLayout.setError(localizationManager.getHtml("general.error_message.login.no_entry"));
        } else {
            editTextLayout.setError(null);
            return true;
        }
        return false;
    }

    /**
     * Verify if two EditText LayoutViews with passwords are matching
     */
    public static boolean validatePasswordMatch(
            LocalizationManager localizationManager,
            TextInputLayout password,
            TextInputLayout passwordConfirm
    ) {
        // The && short-circuits, so when the first field is empty the confirm field is not checked
        // and keeps any error it already had.
        if (validateRequiredLayout(localizationManager, password, false) &&
                validateRequiredLayout(localizationManager, passwordConfirm, false)) {
            final String password1 = password.getEditText().getText().toString();
            final String password2 = passwordConfirm.getEditText().getText().toString();

            if (password1.equals(password2)) {
                return true;
            }
            // The mismatch error goes on the confirm field only, and the comparison is exact and
            // case-sensitive.
            passwordConfirm.setError(localizationManager.getHtml("general.error_message.login.no_match_password"));
            return false;
        }
        return false;
    }

    public static boolean validateUsernameMatch(
            LocalizationManager localizationManager,
            TextInputLayout username,
            TextInputLayout usernameConfirm
    ) {
        // Both must be well-formed emails first. The comparison after that is exact, so addresses
        // that differ only in letter case do not match.
        if (validateEmailLayout(localizationManager, username, false) &&
                validateEmailLayout(localizationManager, usernameConfirm, false)) {
            final String username1 = username.getEditText().getText().toString();
            final String username2 = usernameConfirm.getEditText().getText().toString();

            if (username1.equals(username2)) {
                return true;
            }
            usernameConfirm.setError(localizationManager.getHtml("general.error.message.username_fields_do_not_match"));
            return false;
        }
        return false;
    }

    public static void togglePasswordVisibility(EditText passwordEditText, ImageView imageView, boolean useDefaultIcons) {
        // The icon's selected state is the visibility flag: selected shows the plain password with
        // a hide icon, and unselected masks it with a show icon. useDefaultIcons picks between the
        // two icon sets.
        imageView.setSelected(!imageView.isSelected());
        if (useDefaultIcons) {
            imageView.setImageResource(imageView.isSelected() ? R.drawable.icon_password_hide : R.drawable.icon_password_show);
        } else {
            imageView.setImageResource(imageView.isSelected() ? R.drawable.ic_icon_password_hide_white : R.drawable.ic_icon_password_show_white);
        }

        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them.
        passwordEditText.setTransformationMethod(
                imageView.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()
        );

        // Move cursor to the end of the text
        Editable text = passwordEditText.getText();
        passwordEditText.setSelection(text.length());
    }

    public static boolean isValidEmail(FontEditText emailEditText) {
        final String text = emailEditText.getText().toString();

        // Unlike validateEmailLayout, this neither sets an error nor trims the text.
        return text.length() != 0 && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidPostcode(FontEditText fontEditText) {
        String text = fontEditText.getText().toString().trim();
        // After trimming, the text must be a digit 1-9, three more digits, optional whitespace,
        // then two letters. For example, "1234 AB" and "1234ab" pass, while "0123AB" fails on the
        // leading zero.
        return text.length() != 0
                && text.matches("^\\b[1-9]\\d{3}\\s*[A-Za-z]{2}\\b$");
    }

    /**
     * Behaves like validateRequiredLayout with allowEmpty false.
     */
    public static boolean validateNotEmpty(LocalizationManager localizationManager, TextInputLayout textInputLayout) {
        String text = textInputLayout.getEditText().getText().toString();
        if (text.length() == 0) {
            textInputLayout.setError(localizationManager.getHtml("general.error_message.login.no_entry"));
            return false;
        } else {
            textInputLayout.setError(null);
            return true;
        }
    }

    /**
     * Takes the first letter of the first and last whitespace-separated words, or the first two
     * letters of a single word, upper-cased in the default locale. For example, "ab cd ef" gives
     * "AE", "bob" gives "BO" and "x" gives "X". An empty or blank name makes names[0] empty, so
     * charAt(0) throws.
     */
    public static String getInitials(String name){
        StringBuilder sb = new StringBuilder();
        String[] names = name.trim().split("\\s+");
        sb.append(names[0].charAt(0));
        if (names.length == 1){
            if(names[0].length() >= 2) {
                sb.append(names[0].charAt(1));
            }
        } else {
            sb.append(names[names.length-1].charAt(0));
        }
        return sb.toString().toUpperCase(Locale.getDefault());
    }
}
