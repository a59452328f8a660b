/*
 * Compound check box built as a LinearLayout: it inflates font_checkbox into itself, binds a
 * FontTextView title and an AppCompatCheckBox, and styles the title from the FontStyle attributes
 * through the injected LocalizationManager. The caller's check listener is wrapped:
 * setOnCheckedChangeListener stores it and registers this view on the inner box, and
 * onCheckedChanged relays each event. setText bypasses localization and sets the title as given.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.messaging.TypefaceCache;

public class FontCheckBox extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    @Inject
    LocalizationManager localizationManager;

    @Inject
    AnalyticsTracker analyticsTracker;

    @BindView(R.id.checkbox_title)
    FontTextView mTextView;

    @BindView(R.id.checkbox_checkbox)
    AppCompatCheckBox mCheckBox;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public FontCheckBox(Context context) {
        this(context, null, 0);
    }

    public FontCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            AppComponentHolder.getComponent().inject(this);
        }

        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.font_checkbox, this);
        // Binding looks the title and box up among the children, so it must come after the
        // inflate.
        ButterKnife.bind(this);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FontStyle, defStyleAttr, defStyleAttr);

        String localizedText = styledAttributes.getString(1);
        if (isInEditMode()) {
            // Unlike FontButton, the preview leaves the title alone when the attribute is empty.
            if (!TextUtils.isEmpty(localizedText)) {
                mTextView.setText(localizedText);
            }
        } else {
            int typeface = styledAttributes.getInt(2, 0);
            mTextView.setTypeface(TypefaceCache.getInstance().getTypeface(typeface));

            if (!TextUtils.isEmpty(localizedText)) {
                mTextView.setText(localizationManager.getHtml(localizedText));
            }
        }
        styledAttributes.recycle();
    }

    public void setOnTextClickListener(OnClickListener onClickListener) {
        mTextView.setOnClickListener(onClickListener);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        // Passing null stores null while this view stays registered, so later events stop at the
        // null check. Changes made before this call, including by setChecked, are not relayed.
        this.checkedChangeListener = checkedChangeListener;
        mCheckBox.setOnCheckedChangeListener(this);
    }

    public void setChecked(boolean checked) {
        // Once a listener is set, a call that changes the state reaches it through
        // onCheckedChanged.
        mCheckBox.setChecked(checked);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (null != checkedChangeListener) {
            checkedChangeListener.onCheckedChanged(compoundButton, b);
        }
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
