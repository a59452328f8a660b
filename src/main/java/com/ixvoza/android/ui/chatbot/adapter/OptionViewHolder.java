/*
 * Chatbot option row that slides vertically from a screen y given at bind time to its own
 * position.
 */
package com.ixvoza.android.ui.chatbot.adapter;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.chatbot.ChatbotItem;

public class OptionViewHolder extends ChatbotViewHolder {

    @BindView(R.id.chatbot_option_item_text)
    TextView mText;

    private int targetY;

    OptionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void animateIn() {
        ViewCompat.animate(itemView).cancel();

        if (targetY == -1) {
            ViewCompat.setTranslationY(itemView, 0);
        } else {
            final int[] loc = new int[2];
            itemView.getLocationOnScreen(loc);
            // Example: targetY 1400 with the row top at 900 on screen gives diff 500, so the row
            // starts 500 px lower and moves up to 0.
            final int diff = targetY - loc[1];

            ViewCompat.setTranslationY(itemView, diff);
            ViewCompat.animate(itemView).translationY(0).setDuration(500).start();

            // Cleared so a later animateIn only snaps to 0 without sliding.
            targetY = -1;
        }
    }

    @Override
    public void animateOut() {

    }

    public void bind(ChatbotItem item, int y) {
        mText.setText(item.textValue);
        targetY = y;
    }
}
