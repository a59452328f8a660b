package com.valraro.tfimageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image view that loads its image from a URL with Glide.
 */
public class TFImageView extends AppCompatImageView {

    /** Adjusts a load before it starts, e.g. with a transformation. */
    public interface RequestCustomizer {
        void customize(RequestBuilder<Drawable> requestBuilder);
    }

    public TFImageView(Context context) {
        super(context);
    }

    public TFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the image at url, showing placeholder (when given) until it is there. */
    public void load(String url, Drawable placeholder, RequestCustomizer customizer) {
        RequestBuilder<Drawable> request = Glide.with(this).load(url);
        if (placeholder != null) {
            request = request.apply(RequestOptions.placeholderOf(placeholder));
        }
        if (customizer != null) {
            customizer.customize(request);
        }
        request.into(this);
    }
}
