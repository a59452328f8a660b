/*
 * Shared Glide request customizer that blurs every image it is applied to, created once in a
 * static initializer and handed out through getInstance.
 */
package com.ixvoza.android.ui.chatbot.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.valraro.tfimageview.TFImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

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
    public void customize(RequestBuilder<Drawable> requestBuilder) {
        // Adds a blur transformation of radius 64 to the request options; a larger radius gives a
        // stronger blur.
        requestBuilder
                .apply(new RequestOptions()
                        .transform(new BlurTransformation(64)));
    }
}
