package com.valraro.tfimageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * An image view that loads its picture from a URL (through Glide), showing a placeholder until it
 * has arrived.
 */
public class TFImageView extends AppCompatImageView {

    /**
     * Changes a load request before it starts, e.g. to add a transformation.
     */
    public interface RequestCustomizer {
        void customize(RequestBuilder<Drawable> requestBuilder);
    }

    public TFImageView(Context context) {
        super(context);
    }

    public TFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null placeholder keeps the view's current picture until the image arrives; a null
     * customizer loads the image as it is.
     */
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
