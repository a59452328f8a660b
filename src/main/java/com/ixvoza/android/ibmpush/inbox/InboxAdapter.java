/*
 * Holds the displayed inbox messages and renders each as a row with an unread marker, subject,
 * formatted send date and preview. setMessages diffs against the current list so RecyclerView
 * animates only changed rows, then reports the new count to the listener. Delete mode widens a
 * collapsed delete button in each row: visible rows animate, and other rows are sized when they
 * are bound. Row and delete taps go back to the listener, which deletes the message and then calls
 * removeMessage.
 */
package com.ixvoza.android.ibmpush.inbox;

import android.animation.ValueAnimator;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ibm.mce.sdk.plugin.inbox.RichContent;
import com.ixvoza.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.RichContentViewHolder> {

  interface InboxAdapterListener {
    void onMessageClicked(RichContent richContent);
    void onMessageDeleted(RichContent richContent, int position);
    void onCountChanged(int count);
  }

  /**
   * Day-month-year with 24-hour time in a fixed English locale; SimpleDateFormat is not
   * thread-safe, so formatting must stay on the thread that binds rows.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH);
  private final InboxAdapterListener listener;

  /**
   * Keeps the same list instance for the adapter's lifetime; setMessages copies into it instead of
   * replacing it.
   */
  private List<RichContent> messages;
  private boolean deleteMode;

  InboxAdapter(InboxAdapterListener listener) {
    this.listener = listener;
    this.messages = new ArrayList<>();
  }

  void setMessages(List<RichContent> messages) {
    // calculateDiff finishes reading both lists here, before the clear below empties the old list
    // that the callback holds.
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MessageDiffCallback(this.messages, messages));
    this.messages.clear();
    this.messages.addAll(messages);

    // Dispatched after the list holds the new content, so rebound rows read the new messages.
    diffResult.dispatchUpdatesTo(this);
    listener.onCountChanged(getItemCount());
  }

  void setDeleteMode(boolean deleteMode, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
    this.deleteMode = deleteMode;

    // Only the visible holders are animated; any other holder takes the mode without
    // animation when it is next bound.
    int first = layoutManager.findFirstVisibleItemPosition();
    int last = layoutManager.findLastVisibleItemPosition();
    for (int index = first; index <= last; index++) {
      RichContentViewHolder viewHolder = (RichContentViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
      if (viewHolder != null) {
        viewHolder.animateDelete(deleteMode, true);
      }
    }
  }

  private RichContent getMessage(int position) {
    return messages.get(position);
  }

  void removeMessage(int position) {
    // Positions outside the list, such as NO_POSITION (-1) from a holder that is no longer bound,
    // are ignored.
    if (position >= 0 && position < messages.size()) {
      messages.remove(position);
      notifyItemRemoved(position);
    }
  }

  @Override
  public RichContentViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_rich_inbox, parent, false);
    return new RichContentViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RichContentViewHolder holder, int position) {
    RichContent message = getMessage(position);
    // The unread indicator is hidden once the message is read.
    holder.unreadIndicatorImageView.setVisibility(message.isRead() ? View.GONE: View.VISIBLE);
    holder.subjectTextView.setText(message.getSubject());
    holder.dateTextView.setText(formatDate(message.getSendDate()));
    holder.previewTextView.setText(message.getPreview());
    // The holder keeps the bound message, so its click handlers report the message itself.
    holder.message = message;
    // Applied without animation, so recycled rows match the current mode immediately.
    holder.animateDelete(deleteMode, false);
  }

  private String formatDate(Date date) {
    return dateFormat.format(date);
  }

  @Override
  public int getItemCount() { return messages.size(); }

  /**
   * A non-static inner class, so its click handlers can reach the adapter's listener.
   */
  class RichContentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.inbox_item_unread) View unreadIndicatorImageView;
    @BindView(R.id.inbox_item_subject) TextView subjectTextView;
    @BindView(R.id.inbox_item_date) TextView dateTextView;
    @BindView(R.id.inbox_item_previewtext) TextView previewTextView;
    @BindView(R.id.inbox_item_container) View itemContainer;
    @BindView(R.id.inbox_item_delete) View deleteItemImageView;

    private final Interpolator linearInterpolator = new LinearInterpolator();
    private final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Natural width of the delete button, measured once in the constructor; it is the target width
     * while delete mode is on.
     */
    private int deleteWidth;
    private RichContent message;
    private ValueAnimator deleteAnimator;

    @OnClick(R.id.inbox_item_container)
    void onClickItem() {
      listener.onMessageClicked(message);
    }

    @OnClick(R.id.inbox_item_delete)
    void onClickDelete() {
      listener.onMessageDeleted(message, getAdapterPosition());
    }

    RichContentViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);

      // UNSPECIFIED specs measure the button at its own wrap size; the layout width is then set to
      // 0 so every row starts with the button collapsed.
      int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      deleteItemImageView.measure(widthSpec, heightSpec);
      deleteWidth = deleteItemImageView.getMeasuredWidth();
      deleteItemImageView.getLayoutParams().width = 0;
    }

    void animateDelete(boolean deleteMode, boolean animate) {
      // Cancelling keeps two animators from writing the width at once; the new run starts from
      // wherever the old one stopped.
      if (deleteAnimator != null) {
        deleteAnimator.cancel();
      }

      // Starting from the current width lets a reversal continue smoothly; for example, cancelled
      // at 30 of 60px, turning the mode off animates from 30 to 0.
      int start = deleteItemImageView.getWidth();
      int end = deleteMode ? deleteWidth : 0;

      if (animate) {
        deleteAnimator = ValueAnimator.ofFloat(start, end);
        // Linear when opening, decelerating when closing.
        deleteAnimator.setInterpolator(deleteMode ? linearInterpolator : decelerateInterpolator);
        deleteAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            // The animated float is truncated to whole pixels and applied as the layout width, and
            // requestLayout makes the change take effect.
            int width = ((Float) animation.getAnimatedValue()).intValue();
            deleteItemImageView.getLayoutParams().width = width;
            deleteItemImageView.requestLayout();
          }
        });
        deleteAnimator.start();
      } else {
        deleteItemImageView.getLayoutParams().width = end;
        deleteItemImageView.requestLayout();
      }
    }
  }
}
