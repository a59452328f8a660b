/*
 * Recycler adapter for the chatbot conversation: it keeps a list of messages and options that ends
 * with a single loader item, and inserts each new entry just before that loader. The loader's
 * state lives in the loading flag; showLoader and hideLoader animate the loader holder directly
 * when it is on screen, and onBindViewHolder applies the flag otherwise. hideLoader fires its
 * callback 500 ms later, matching the slide-out duration. The y passed with an option goes to the
 * next bound option holder once and is then reset.
 */
package com.ixvoza.android.ui.chatbot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.chatbot.ChatbotItem;

import java.util.ArrayList;
import java.util.List;

public class ChatbotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface HideCallback {
        void onHidden();
    }

    private final Context context;
    /**
     * Index size()-1 is always the loader, and the loader lookups below rely on that.
     */
    private final List<ChatbotItem> items;

    /**
     * Screen y the next bound option should slide from; -1 once it has been consumed.
     */
    private int optionY;
    private int bottomPadding;

    /**
     * Read at bind time, so a recycled or newly created loader holder gets the right slide
     * position.
     */
    private boolean loading;

    public ChatbotAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<>();
        this.items.add(new ChatbotItem(ChatbotItem.CHATBOT_TYPE.LOADER));
    }

    public void showLoader(RecyclerView recyclerView) {
        loading = true;

        // findViewHolderForAdapterPosition returns null when the loader is off screen; then only
        // the flag changes and binding applies it later.
        final LoadingViewHolder holder = (LoadingViewHolder) recyclerView.findViewHolderForAdapterPosition(items.size() - 1);
        if (holder != null) {
            holder.animateIn();
        }
    }

    public void hideLoader(final RecyclerView recyclerView, final HideCallback callback) {
        loading = false;

        final LoadingViewHolder holder = (LoadingViewHolder) recyclerView.findViewHolderForAdapterPosition(items.size() - 1);
        if (holder != null) {
            holder.animateOut();
        }

        // The 500 ms delay matches animateOut's duration, so the callback runs once the slide
        // ends; it fires even if the holder was null.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onHidden();
                }
            }
        }, 500);
    }

    public void addMessage(ChatbotItem item) {
        // Insert before the loader: for [msg, loader] size is 2, so pos is 1 and the list becomes
        // [msg, new, loader].
        int pos = items.size() - 1;
        items.add(pos, item);
        notifyItemInserted(pos);
    }

    public void addOption(ChatbotItem item, int optionY) {
        this.optionY = optionY;
        int pos = items.size() - 1;
        items.add(pos, item);
        notifyItemInserted(pos);
    }

    public void updateBottomPadding(RecyclerView recyclerView, int padding) {
        this.bottomPadding = padding;
        final LoadingViewHolder holder = (LoadingViewHolder) recyclerView.findViewHolderForAdapterPosition(items.size() - 1);
        if (holder != null) {
            holder.setBottomPadding(bottomPadding);
        }
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) { // message
            return new MessageViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.chatbot_message_view, parent, false));
        } else if (viewType == 2) { // option
            return new OptionViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.chatbot_option_view_active, parent, false));
        } else if (viewType == 3) { // loader
            return new LoadingViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.chatbot_loader, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatbotItem item = items.get(position);

        if (holder.getItemViewType() == 2) {
            ((OptionViewHolder) holder).bind(item, optionY);
            // Reset so only the first bind after addOption gets the y; a later rebind, such as
            // after scrolling, passes -1 and the option does not slide.
            optionY = -1;
        } else if (holder.getItemViewType() == 3) {
            ((LoadingViewHolder) holder).setBottomPadding(bottomPadding);
            ((LoadingViewHolder) holder).setSlideVisible(loading);
        } else if (holder.getItemViewType() == 1) {
            ((MessageViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps item type to view type: OPTION 2, MESSAGE 1, LOADER 3, anything else 0;
        // onCreateViewHolder and onBindViewHolder switch on these same numbers.
        return items.get(position).getType() == ChatbotItem.CHATBOT_TYPE.OPTION ? 2 : // option: 2
                items.get(position).getType() == ChatbotItem.CHATBOT_TYPE.MESSAGE ? 1 : // message: 1
                        items.get(position).getType() == ChatbotItem.CHATBOT_TYPE.LOADER ? 3 : // loader : 3
                                0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
