/*
 * Support menu row with an icon, a title and a subtitle, all taken from XML attributes. init
 * inflates and binds the children, then, outside edit mode, injects the LocalizationManager and
 * reads the OnlineSupportItemView styleable. setTextOrHide translates each text key and hides the
 * view when the key is empty, so a row may show only an icon and one line.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;

/**
 * View with title and subtitle.
 */
public class OnlineSupportItemView extends FrameLayout
{
    @Inject
    LocalizationManager translator;

    @BindView(R.id.online_support_item_icon)
    ImageView mIcon;
    @BindView(R.id.online_support_item_title)
    FontTextView mTitle;
    @BindView(R.id.online_support_item_subtitle)
    FontTextView mSubtitle;

    public OnlineSupportItemView(Context context)
    {
        this(context, null);
    }

    public OnlineSupportItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public OnlineSupportItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // Binding has to follow inflation, because the bound ids exist only in the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.online_support_picker_item, this);
        ButterKnife.bind(this);

        // In layout previews nothing is injected and no attributes are read, so the row shows the
        // layout's defaults.
        if (!isInEditMode())
        {
            AppComponentHolder.getComponent().inject(this);

            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.OnlineSupportItemView, defStyleAttr, defStyleAttr);
            // Index 0 holds the icon drawable and falls back to 0 when the attribute is absent.
            int srcId = styledAttributes.getResourceId(0, 0);
            mIcon.setImageResource(srcId);

            // Index 2 holds the title key and index 1 the subtitle key.
            setTextOrHide(styledAttributes, mTitle, 2);
            setTextOrHide(styledAttributes, mSubtitle, 1);

            styledAttributes.recycle();
        }
    }

    /**
     * attributeResourceId is an index into the styled attribute array, not a resource id.
     */
    private void setTextOrHide(TypedArray styledAttributes, FontTextView textView, int attributeResourceId)
    {
        String titleText = styledAttributes.getString(attributeResourceId);
        if(!TextUtils.isEmpty(titleText))
        {
            textView.setText(translator.getHtml(titleText));
        }
        else
        {
            // A hidden text view stays GONE; nothing in this view shows it again.
            textView.setVisibility(GONE);
        }
    }
}
