/*
 * Binds InboxActivity's list, empty view and item spacing from the inflated layout, and unbind
 * clears the two view fields again.
 */
package com.ixvoza.android.ibmpush.inbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class InboxActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InboxActivity target;

  public InboxActivity_ViewBinding(InboxActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.inbox_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.inbox_emptyview, "field 'mEmptyView'");
    // The dimension is read as a whole pixel size, converted for the device's density.
    target.mItemSpacing = source.getContext().getResources().getDimensionPixelSize(R.dimen.inbox_itemspacing);
  }

  @Override
  public void unbind() {
    InboxActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;

    super.unbind();
  }
}
