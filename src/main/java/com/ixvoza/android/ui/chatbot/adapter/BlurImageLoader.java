package com.ixvoza.android.ui.chatbot.adapter;

import com.bumptech.glide.f.g;
import com.bumptech.glide.i;
import com.valraro.tfimageview.TFImageView;

/**
 * Stateless singleton that applies one fixed transformation to every image request made through
 * MessageViewHolder.
 */
final class BlurImageLoader implements TFImageView.RequestCustomizer {
    private static final BlurImageLoader instance;

    static {
        instance = new BlurImageLoader();
    }

    private BlurImageLoader() {

    }

    public static TFImageView.RequestCustomizer getInstance() {
        return instance;
    }

    @Override
    public void customize(i requestBuilder) {
        requestBuilder
                .a(new g()
                        .a(new jp.wasabeef.glide.transformations.b_2(64, 0)));
    }
}
