/*
 * Password field built as a RelativeLayout around a FontEditText inside a FontTextInputLayout,
 * plus an icon that toggles whether the password is visible. initAttributes picks a dark or light
 * layout, inflates and binds it, then fills the text and hint. The binding's text watcher calls
 * onTextChanged on each edit, and that decides whether the icon shows. hideShowPasswordIcon and
 * onTextChanged share iconSuppressed, which keeps the icon hidden until the field has been emptied
 * once.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.util.InputValidator;

public class FontPasswordEditText extends RelativeLayout {

    @Inject
    LocalizationManager localizationManager;

    private boolean iconSuppressed;
    private boolean darkTheme;

    @BindView(R.id.password_edit_text_show_password)
    View mShowPasswordIcon;

    @BindView(R.id.password_edit_text)
    FontEditText mPasswordText;

    @BindView(R.id.password_edit_text_wrapper)
    FontTextInputLayout mFontTextInputLayout;

    public FontPasswordEditText(Context context) {
        this(context, null);
    }

    public FontPasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.FontPasswordEditText, defStyleAttr, defStyleAttr);
        // Read before inflating, because getLayout chooses the layout from it; an absent attribute
        // selects the dark layout.
        this.darkTheme = styledAttributes.getBoolean(0, true);

        LayoutInflater.from(getContext()).inflate(getLayout(), this);
        ButterKnife.bind(this);

        // Edit mode is checked on the bound inner field, so injection must wait until after
        // binding, yet still come before the getHtml calls below.
        if (!mPasswordText.isInEditMode()) {
            AppComponentHolder.getComponent().inject(this);
        }

        String localizedText = styledAttributes.getString(2);
        String localizedHint = styledAttributes.getString(1);

        if (mPasswordText.isInEditMode()) {
            this.mPasswordText.setText(localizedHint);
        } else {
            if (!TextUtils.isEmpty(localizedText)) {
                // The text watcher is already attached here, so a non-empty initial text runs
                // onTextChanged and shows the icon.
                this.mPasswordText.setText(localizationManager.getHtml(localizedText));
            }

            if (!TextUtils.isEmpty(localizedHint)) {
                // The hint goes on the input layout rather than on the edit text.
                this.mFontTextInputLayout.setHint(localizationManager.getHtml(localizedHint));
            }
        }

        styledAttributes.recycle();
    }

    private int getLayout() {
        return darkTheme ? R.layout.font_password_edittext : R.layout.font_password_light_edittext;
    }

    public Editable getText() {
        return this.mPasswordText.getText();
    }

    public void setText(CharSequence text) {
        this.mPasswordText.setText(text);
        // Example: setting "abc" puts the cursor at 3, after the last character.
        this.mPasswordText.setSelection(mPasswordText.getText().length());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner field changes; the container and the icon keep their enabled state.
        this.mPasswordText.setEnabled(enabled);
    }

    public void hideShowPasswordIcon() {
        this.mShowPasswordIcon.setVisibility(View.INVISIBLE);
        this.iconSuppressed = true;
    }

    public FontTextInputLayout getInputLayout() {
        return mFontTextInputLayout;
    }

    @OnClick(R.id.password_edit_text_show_password)
    void showPassword(ImageView view) {
        InputValidator.togglePasswordVisibility(mPasswordText, view, darkTheme);
    }

    @OnTextChanged(R.id.password_edit_text)
    void onTextChanged(CharSequence s) {
        // Trace: with the icon hidden at "abc", typing "abcd" falls to the last branch and keeps
        // it hidden; clearing to "" lifts the suppression; typing "x" then shows it. Any empty
        // text while not suppressed hides it.
        if (iconSuppressed && s.length() == 0) {
            iconSuppressed = false;
        } else if (!iconSuppressed && s.length() > 0) {
            mShowPasswordIcon.setVisibility(View.VISIBLE);
        } else {
            mShowPasswordIcon.setVisibility(View.INVISIBLE);
        }
    }
}
