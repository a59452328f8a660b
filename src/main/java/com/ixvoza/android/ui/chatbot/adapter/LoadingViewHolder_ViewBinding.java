/*
 * Looks up the four loader views by id on the source view and stores them in the target's fields,
 * failing at lookup if any required view is missing. unbind nulls those fields and drops its
 * target reference.
 */
package com.ixvoza.android.ui.chatbot.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class LoadingViewHolder_ViewBinding implements Unbinder {
  private LoadingViewHolder target;

  public LoadingViewHolder_ViewBinding(LoadingViewHolder target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.chatbot_loading_container, "field 'mContainer'");
    target.mLoading1 = Utils.findRequiredView(source, R.id.chatbot_loading_loading1, "field 'mLoading1'");
    target.mLoading2 = Utils.findRequiredView(source, R.id.chatbot_loading_loading2, "field 'mLoading2'");
    target.mLoading3 = Utils.findRequiredView(source, R.id.chatbot_loading_loading3, "field 'mLoading3'");
  }

  @Override
  public void unbind() {
    LoadingViewHolder target = this.target;
    // A second unbind throws because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mLoading1 = null;
    target.mLoading2 = null;
    target.mLoading3 = null;
  }
}
