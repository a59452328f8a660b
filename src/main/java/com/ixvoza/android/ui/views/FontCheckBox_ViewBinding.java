/*
 * Connects a FontCheckBox to its inflated children: the constructor assigns the title and check
 * box found by id in source to the target's fields. unbind nulls them and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.ixvoza.android.ui.views;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class FontCheckBox_ViewBinding implements Unbinder {
  private FontCheckBox target;

  public FontCheckBox_ViewBinding(FontCheckBox target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.checkbox_title, "field 'mTextView'", FontTextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_checkbox, "field 'mCheckBox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    FontCheckBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mCheckBox = null;
  }
}
