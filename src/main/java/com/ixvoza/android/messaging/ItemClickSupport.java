/*
 * Stores itself as a tag on the RecyclerView so that attachTo hands back the same instance on
 * repeat calls. A child-attach listener installs the shared click and long-click listeners on each
 * item view as it attaches, and those listeners map the view back to its adapter position before
 * calling the registered callback.
 */
package com.ixvoza.android.messaging;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvoza.android.R;

/**
 * Allows attaching click and long click listeners to items in a RecyclerView
 */
public final class ItemClickSupport {

    private final RecyclerView recyclerView;

    private ItemClickListener onItemClickListener;
    private ItemLongClickListener onItemLongClickListener;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Checked at attach time: item views already attached when a listener is first set get
            // none until they attach again, so set listeners before the list shows items.
            if (onItemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
            if (onItemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                RecyclerView rv = recyclerView;
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(view);
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter change
                // awaits layout, and that value is passed on unchanged.
                onItemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };

    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (onItemLongClickListener != null) {
                RecyclerView rv = recyclerView;
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(view);
                return onItemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), view);
            }
            // Returning false leaves the long press unconsumed when no listener is set.
            return false;
        }
    };

    private ItemClickSupport(RecyclerView rv) {
        recyclerView = rv;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport attachTo(RecyclerView rv) {
        ItemClickSupport existing = (ItemClickSupport) rv.getTag(R.id.item_click_support);
        // Repeat calls on the same view reuse the tagged instance, so the attach listener is added
        // only once.
        return existing == null ? new ItemClickSupport(rv) : existing;
    }

    public ItemClickSupport setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface ItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }

}
