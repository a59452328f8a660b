/*
 * Connects a FontPasswordEditText to its inflated children and their events. The constructor
 * assigns the input layout, password field and show-password icon, adds a TextWatcher to the field
 * and a click listener to the icon, and keeps both views and the watcher so unbind can detach
 * exactly what it attached. unbind clears the target's fields, removes the watcher and the click
 * listener, and drops the target; a second call throws IllegalStateException.
 */
package com.ixvoza.android.ui.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class FontPasswordEditText_ViewBinding implements Unbinder {
  private FontPasswordEditText target;

  private View passwordTextView;
  private TextWatcher textWatcher;
  private View showPasswordIconView;

  public FontPasswordEditText_ViewBinding(final FontPasswordEditText target, View source) {
    this.target = target;

    target.mFontTextInputLayout = Utils.findRequiredViewAsType(source, R.id.password_edit_text_wrapper, "field 'mFontTextInputLayout'", FontTextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.password_edit_text, "field 'mPasswordText' and method 'onTextChanged'");
    // The view found above is checked to be a FontEditText before it is assigned.
    target.mPasswordText = Utils.castView(view, R.id.password_edit_text, "field 'mPasswordText'", FontEditText.class);
    passwordTextView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the current text is passed on; the before and after callbacks do nothing.
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.password_edit_text_show_password, "field 'mShowPasswordIcon' and method 'showPassword'");
    target.mShowPasswordIcon = view;
    showPasswordIconView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, and the clicked view is cast to
    // ImageView because showPassword takes one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showPassword(Utils.castParam(clickedView, "doClick", 0, "showPassword", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    FontPasswordEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFontTextInputLayout = null;
    target.mPasswordText = null;
    target.mShowPasswordIcon = null;

    ((TextView) passwordTextView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    passwordTextView = null;
    showPasswordIconView.setOnClickListener(null);
    showPasswordIconView = null;
  }
}
