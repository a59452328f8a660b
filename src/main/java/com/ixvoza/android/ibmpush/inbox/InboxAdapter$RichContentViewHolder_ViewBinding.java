/*
 * Wires one inbox row. It assigns the row's four display views, the item container and the delete
 * button to the holder, and attaches click listeners that call the holder's onClickItem and
 * onClickDelete. unbind clears every assigned field, detaches both listeners and may run only
 * once.
 */
package com.ixvoza.android.ibmpush.inbox;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class InboxAdapter$RichContentViewHolder_ViewBinding implements Unbinder {
  private InboxAdapter.RichContentViewHolder target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the holder's own
   * fields are nulled.
   */
  private View itemContainerView;

  private View deleteItemView;

  public InboxAdapter$RichContentViewHolder_ViewBinding(final InboxAdapter.RichContentViewHolder target, View source) {
    this.target = target;

    target.unreadIndicatorImageView = Utils.findRequiredView(source, R.id.inbox_item_unread, "field 'unreadIndicatorImageView'");
    target.subjectTextView = Utils.findRequiredViewAsType(source, R.id.inbox_item_subject, "field 'subjectTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.inbox_item_date, "field 'dateTextView'", TextView.class);
    target.previewTextView = Utils.findRequiredViewAsType(source, R.id.inbox_item_previewtext, "field 'previewTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.inbox_item_container, "field 'itemContainer' and method 'onClickItem'");
    target.itemContainer = view;
    itemContainerView = view;
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap cannot open a message twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.inbox_item_delete, "field 'deleteItemImageView' and method 'onClickDelete'");
    target.deleteItemImageView = view;
    deleteItemView = view;
    // The same debouncing applies to the delete button, so one fast double tap cannot issue two
    // deletes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    InboxAdapter.RichContentViewHolder target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unreadIndicatorImageView = null;
    target.subjectTextView = null;
    target.dateTextView = null;
    target.previewTextView = null;
    target.itemContainer = null;
    target.deleteItemImageView = null;

    // Listeners are detached so the views no longer hold references to this holder.
    itemContainerView.setOnClickListener(null);
    itemContainerView = null;
    deleteItemView.setOnClickListener(null);
    deleteItemView = null;
  }
}
