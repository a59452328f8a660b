/*
 * Row of image, title, subtitle and SwitchCompat built as a LinearLayout from font_image_switch.
 * The constructors inject the LocalizationManager outside the layout editor. initView then
 * inflates the layout, binds the four children and fills them from the FontImageSwitch attributes
 * through LocalizationManager.getHtml. The switch is reached only through
 * setOnCheckedChangeListener and setChecked, which hand straight to the inner SwitchCompat.
 */
package com.ixvoza.android.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;

public class FontImageSwitch extends LinearLayout {

    @Inject
    LocalizationManager localizationManager;

    @BindView(R.id.switch_subtitle)
    FontTextView mSubtitle;

    @BindView(R.id.switch_title)
    FontTextView mTitle;

    @BindView(R.id.switch_image)
    ImageView mImageView;

    @BindView(R.id.switch_switch)
    SwitchCompat mSwitch;

    public FontImageSwitch(Context context) {
        this(context, null);
    }

    public FontImageSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontImageSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            AppComponentHolder.getComponent().inject(this);
        }

        initView(context, attrs, defStyleAttr, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FontImageSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            AppComponentHolder.getComponent().inject(this);
        }

        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        // The listener is registered on the switch itself, so the button it receives is the
        // SwitchCompat, not this row; passing null removes it.
        this.mSwitch.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void setChecked(boolean checked) {
        // If the state actually changes, the listener set above is called.
        this.mSwitch.setChecked(checked);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.font_image_switch, this);
        ButterKnife.bind(this);

        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.FontImageSwitch, defStyleAttr, defStyleRes);

        String localizedText = styledAttributes.getString(2);
        String localizedSubTitle = styledAttributes.getString(1);
        // Index 2 is used as the title, 1 as the subtitle and 0 as the image resource, which is 0
        // when absent.
        int image = styledAttributes.getResourceId(0, 0);

        if (isInEditMode()) {
            mTitle.setText(localizedText);
            mSubtitle.setText(localizedSubTitle);
            mImageView.setImageResource(image);
        } else {
            if (!TextUtils.isEmpty(localizedText)) {
                mTitle.setText(localizationManager.getHtml(localizedText));

                // The image is applied and made visible only when a title is present and an image
                // resource was given; otherwise the image view keeps its state from the layout.
                if (image != 0) {
                    mImageView.setImageResource(image);
                    mImageView.setVisibility(View.VISIBLE);
                }
            }

            if (TextUtils.isEmpty(localizedSubTitle)) {
                // GONE rather than INVISIBLE, so an empty subtitle takes no space in the row.
                mSubtitle.setVisibility(View.GONE);
            } else {
                mSubtitle.setText(localizationManager.getHtml(localizedSubTitle));
            }
        }

        styledAttributes.recycle();
    }
}
