/*
 * One pager page: inflates the page layout into itself, binds the text views and sets the given
 * top and bottom margins on the text container. setContent then fills in one item's title and
 * description through TextBinder.
 */
package com.ixvoza.android.ui.whatsnew;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.pojo.WhatsNewItem;
import com.ixvoza.android.util.TextBinder;

public class WhatsNewPage extends FrameLayout {

    @BindView(R.id.whatsnew_page_text_container)
    View mTextContainer;

    @BindView(R.id.whatsnew_page_title)
    TextView mTitle;

    @BindView(R.id.whatsnew_page_description)
    TextView mDescription;

    public WhatsNewPage(final Context context, final int topMargin,
            final int bottomMargin) {
        super(context);
        // Injection runs before inflation, so anything injected is ready before any view exists.
        AppComponentHolder.getComponent().inject(this);
        inflate(context, R.layout.whatsnew_view, this);

        // Binding must follow inflate so the ids can be found in the new children.
        ButterKnife.bind(this, this);

        // The cast requires the container's parent layout to give it margin layout params.
        final MarginLayoutParams layoutParams = (MarginLayoutParams) mTextContainer
                .getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;

        // Setting the params back makes the new margins take effect.
        mTextContainer.setLayoutParams(layoutParams);
    }

    public void setContent(final WhatsNewItem item) {
        TextBinder.setText(mTitle, item.title, true);
        TextBinder.setText(mDescription, item.description);
    }
}
