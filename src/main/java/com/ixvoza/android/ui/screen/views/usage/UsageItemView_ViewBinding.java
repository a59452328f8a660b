/*
 * Links UsageItemView's child-view fields to the views found by id in a source view, and clears
 * them again in unbind.
 */
package com.ixvoza.android.ui.screen.views.usage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;

public class UsageItemView_ViewBinding implements Unbinder {
  private UsageItemView target;

  @UiThread
  public UsageItemView_ViewBinding(UsageItemView target, View source) {
    this.target = target;

    // Each required lookup throws with the field name if the id is missing or the view has another
    // type; the top label uses an optional lookup and may be null.
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.usage_element_view_circle, "field 'mCircleView'", UsageCircleView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.usage_element_view_image, "field 'mImageView'", TFImageView.class);
    target.mTextContainer = Utils.findRequiredViewAsType(source, R.id.usage_element_text_container, "field 'mTextContainer'", ViewGroup.class);
    target.mTopTextView = Utils.findOptionalViewAsType(source, R.id.usage_element_view_label_top, "field 'mTopTextView'", TextView.class);
    target.mMiddleTextView = Utils.findRequiredViewAsType(source, R.id.usage_element_view_label_middle, "field 'mMiddleTextView'", TextView.class);
    target.mBottomTextView = Utils.findRequiredViewAsType(source, R.id.usage_element_view_label_bottom, "field 'mBottomTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.usage_element_view_label_title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsageItemView target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the item view no longer holds its child views through these
    // references.
    target.mCircleView = null;
    target.mImageView = null;
    target.mTextContainer = null;
    target.mTopTextView = null;
    target.mMiddleTextView = null;
    target.mBottomTextView = null;
    target.mTitleTextView = null;
  }
}
