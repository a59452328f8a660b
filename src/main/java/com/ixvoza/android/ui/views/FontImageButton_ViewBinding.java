/*
 * Connects a FontImageButton to its inflated children: the constructor assigns the TextView and
 * ImageView found by id in source to the target's fields. unbind nulls both and drops the target,
 * so calling unbind twice throws IllegalStateException.
 */
package com.ixvoza.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class FontImageButton_ViewBinding implements Unbinder {
  private FontImageButton target;

  public FontImageButton_ViewBinding(FontImageButton target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.imagebutton_text, "field 'mTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imagebutton_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FontImageButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mImageView = null;
  }
}
