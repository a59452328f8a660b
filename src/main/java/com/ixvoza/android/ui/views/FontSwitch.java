/*
 * Builds a labeled toggle row: it inflates a layout holding a switch, a title and a subtitle,
 * fills the texts from XML attributes through the injected LocalizationManager, and tints the
 * switch thumb and track itself. Constructors inject first and then call init, since init reads
 * translator outside edit mode. Checked changes reach onCheckedChanged only after
 * setOnCheckedChangeListener registers this view on the inner switch; it forwards to the caller's
 * listener and then recolors. setChecked, onCheckedChanged and setEnabled all route through
 * updateColors and updateThumbAlpha, which read accentColor and the switch's enabled state.
 */
package com.ixvoza.android.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.TextBinder;

public class FontSwitch extends LinearLayout implements CompoundButton.OnCheckedChangeListener
{
    @BindView(R.id.switch_switch)
    SwitchCompat mSwitch;
    @BindView(R.id.switch_title)
    FontTextView mTitle;
    @BindView(R.id.switch_subtitle)
    FontTextView mSubtitle;

    @Inject
    LocalizationManager translator;

    /**
     * Caller's listener; it stays null until setOnCheckedChangeListener runs, and onCheckedChanged
     * skips it while null.
     */
    private OnCheckedChangeListener checkedChangeListener;
    /**
     * Thumb tint for the checked state; it stays 0 until a setter runs.
     */
    private int accentColor;

    public FontSwitch(Context context)
    {
        this(context, null);
    }

    public FontSwitch(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FontSwitch(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Layout previews skip injection, so translator stays null there and init shows raw keys
        // instead.
        if (!isInEditMode())
        {
            AppComponentHolder.getComponent().inject(this);
        }

        init(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public FontSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode())
        {
            AppComponentHolder.getComponent().inject(this);
        }

        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // Reuses defStyleAttr as the style resource; for example, a call with defStyleAttr 0
        // passes 0 for both.
        init(context, attrs, defStyleAttr, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        // Inflation and binding must come before the attribute reads below, which write into
        // mTitle and mSubtitle.
        LayoutInflater.from(context).inflate(R.layout.font_switch, this);
        ButterKnife.bind(this);


        // Without an explicit default style resource, the same value is passed as both the
        // default style attribute and the default style resource.
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.FontImageSwitch, defStyleAttr, defStyleRes);
        // The title key comes from index 2 of the FontImageSwitch styleable, and the subtitle key
        // from index 1.
        String titleTextKey = styledAttributes.getString(2);
        String subtitleTextKey = styledAttributes.getString(1);

        if (isInEditMode())
        {
            mTitle.setText(titleTextKey);
            mSubtitle.setText(subtitleTextKey);
        }
        else
        {
            //set title
            if (!TextUtils.isEmpty(titleTextKey))
            {
                // An empty title key leaves the inflated title text untouched rather than hiding
                // the view.
                mTitle.setText(translator.getHtml(titleTextKey));
            }

            //set subtitle
            if (TextUtils.isEmpty(subtitleTextKey))
            {
                // A missing subtitle collapses the row to the title alone; setSubTitle later sets
                // text but does not make it visible again.
                mSubtitle.setVisibility(GONE);
            }
            else
            {
                mSubtitle.setText(translator.getHtml(subtitleTextKey));
            }
        }

        styledAttributes.recycle();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
    {
        checkedChangeListener = listener;
        // Registers this view, not the caller's listener, so recoloring always runs before or
        // alongside the caller's callback.
        mSwitch.setOnCheckedChangeListener(this);
    }

    public boolean isChecked()
    {
        return mSwitch.isChecked();
    }

    public void setChecked(boolean checked)
    {
        mSwitch.setChecked(checked);
        // Colors are applied directly here as well, because the inner switch calls back into this
        // view only once a listener has been set.
        updateColors(checked);
    }

    public void setTitle(String title)
    {
        TextBinder.bind(mTitle, title);
    }

    public void setSubTitle(CharSequence subTitle)
    {
        mSubtitle.setText(subTitle);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        mSwitch.setEnabled(enabled);
        // Only the inner switch is enabled or disabled; a disabled thumb drops to alpha 100 out of
        // 255.
        updateThumbAlpha(enabled);
    }

    public void setAccentColor(String colorString)
    {
        // Only stores the color; the thumb picks it up on the next setChecked or checked change.
        accentColor = ColorUtils.parseColor(colorString);
    }

    public void setAccentColor(int color)
    {
        accentColor = color;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (checkedChangeListener != null)
        {
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
        updateColors(isChecked);
    }

    /**
     * The thumb is multiplied by accentColor when checked, or by R.color.switch_thumb when
     * unchecked; the track always uses R.color.switch_track.
     */
    private void updateColors(boolean isChecked)
    {
        if (isChecked)
        {
            mSwitch.getThumbDrawable().setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            mSwitch.getThumbDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.switch_thumb), PorterDuff.Mode.MULTIPLY);
        }

        mSwitch.getTrackDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.switch_track), PorterDuff.Mode.MULTIPLY);

        // Reapplies the alpha for the current enabled state so that tint and opacity are set
        // together.
        updateThumbAlpha(mSwitch.isEnabled());
    }

    private void updateThumbAlpha(boolean enabled)
    {
        mSwitch.getThumbDrawable().setAlpha(enabled ? 255 : 100);
    }
}
