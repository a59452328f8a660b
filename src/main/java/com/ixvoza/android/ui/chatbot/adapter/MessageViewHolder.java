/*
 * Chatbot message row that shows either text or an image and can slide itself in from the left.
 */
package com.ixvoza.android.ui.chatbot.adapter;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.pojo.chatbot.ChatbotItem;
import com.ixvoza.android.ui.animation.DampedCosineInterpolator;

public class MessageViewHolder extends ChatbotViewHolder {

    @BindView(R.id.chatbot_message_text)
    TextView mText;

    @BindView(R.id.chatbot_message_image)
    TFImageView mImage;

    private final Interpolator interpolator;

    MessageViewHolder(View itemView) {
        super(itemView);
        interpolator = new DampedCosineInterpolator(0.2, 3.0);
    }

    @Override
    public void animateIn() {
        ViewCompat.animate(itemView).cancel();
        // Start one row width to the left, for example -1080 for a 1080 px row, then animate to 0
        // over 500 ms.
        ViewCompat.setTranslationX(itemView, -itemView.getWidth());
        ViewCompat.animate(itemView).translationX(0f).setInterpolator(interpolator).setDuration(500);
    }

    @Override
    public void animateOut() {

    }

    public void bind(ChatbotItem item) {
        if (item.isImage) {
            mImage.setVisibility(View.VISIBLE);
            mText.setVisibility(View.GONE);
            // For image items textValue is passed as the image to load, with the shared blur
            // customizer applied and null as the second argument.
            mImage.load(item.textValue, null, BlurImageLoader.getInstance());
        } else {
            mImage.setVisibility(View.GONE);
            mText.setVisibility(View.VISIBLE);
            mText.setText(item.textValue);
        }
    }

}
