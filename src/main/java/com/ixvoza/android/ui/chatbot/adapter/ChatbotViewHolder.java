/*
 * Base holder for chatbot rows: binds annotated views with ButterKnife on construction and
 * requires each subclass to supply animateIn and animateOut.
 */
package com.ixvoza.android.ui.chatbot.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class ChatbotViewHolder extends RecyclerView.ViewHolder {

    ChatbotViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void animateIn();
    public abstract void animateOut();

}
