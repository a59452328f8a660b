/*
 * Button-like LinearLayout that inflates font_image_button into itself and binds a TextView and an
 * ImageView. Both constructors inject the LocalizationManager outside the layout editor and then
 * run initView, which reads the text and image resource from the FontImageButton attributes. It
 * sets no typeface on its text.
 */
package com.ixvoza.android.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;

public class FontImageButton extends LinearLayout {

    @Inject
    LocalizationManager localizationManager;

    @BindView(R.id.imagebutton_text)
    TextView mTextView;

    @BindView(R.id.imagebutton_image)
    ImageView mImageView;

    public FontImageButton(Context context) {
        this(context, null);
    }

    public FontImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            AppComponentHolder.getComponent().inject(this);
        }

        // With no separate style resource given, defStyleAttr is reused as defStyleRes.
        initView(context, attrs, defStyleAttr, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FontImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            AppComponentHolder.getComponent().inject(this);
        }

        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.font_image_button, this);
        ButterKnife.bind(this);

        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.FontImageButton, defStyleAttr, defStyleRes);

        String localizedText = styledAttributes.getString(0);
        // 0 is returned when no image attribute is set.
        int image = styledAttributes.getResourceId(1, 0);

        if (isInEditMode()) {
            mTextView.setText(localizedText);
            mImageView.setImageResource(image);
        } else if (!TextUtils.isEmpty(localizedText)) {
            mTextView.setText(localizationManager.getHtml(localizedText));
            mImageView.setImageResource(image);
        }

        styledAttributes.recycle();
    }

    public void setText(CharSequence text){
        // The text is set as given, without localization.
        mTextView.setText(text);
    }
}
