/*
 * Connects a FontImageSwitch to its inflated children: the constructor looks up the image, switch,
 * title and subtitle by id in source and assigns them, typed, to the target's fields. unbind nulls
 * all four and drops the target; because the target is cleared first, a second call throws
 * IllegalStateException.
 */
package com.ixvoza.android.ui.views;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class FontImageSwitch_ViewBinding implements Unbinder {
  private FontImageSwitch target;

  public FontImageSwitch_ViewBinding(FontImageSwitch target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.switch_image, "field 'mImageView'", ImageView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_switch, "field 'mSwitch'", SwitchCompat.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.switch_title, "field 'mTitle'", FontTextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.switch_subtitle, "field 'mSubtitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    FontImageSwitch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mSwitch = null;
    target.mTitle = null;
    target.mSubtitle = null;
  }
}
