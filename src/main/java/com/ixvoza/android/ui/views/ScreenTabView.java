/*
 * Tab header made of a title and a subtitle that is optional. The single constructor inflates the
 * tab layout and binds both text views, and the two setters then fill them.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;

/**
 * Tab view with a title and an optional subtitle.
 */
public class ScreenTabView extends FrameLayout
{
    @BindView(R.id.tabarray_tab_view_title)
    FontTextView mTitleText;
    @BindView(R.id.tabarray_tab_view_subtitle)
    FontTextView mSubTitleText;

    /**
     * Only a Context constructor exists, so this view is built in code rather than inflated from
     * XML.
     */
    public ScreenTabView(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.tabarray_tab_view, this);
        ButterKnife.bind(this);
    }

    public void setTitle(CharSequence title)
    {
        mTitleText.setText(title);
    }

    public void setSubtitle(CharSequence subtitle)
    {
        mSubTitleText.setText(subtitle);
        // Null or empty subtitles collapse the view, and any non-empty text shows it again; for
        // example, "" gives GONE.
        mSubTitleText.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }
}
