package com.ixvoza.android.ui.animation;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.ixvoza.android.ui.chatbot.adapter.ChatbotViewHolder;

/**
 * Added chatbot rows play their own slide-in; other rows fade in as usual.
 */
public class FadeSlideItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (holder instanceof ChatbotViewHolder) {
            ((ChatbotViewHolder) holder).animateIn();
            dispatchAddFinished(holder);
            return false;
        }
        return super.animateAdd(holder);
    }
}
