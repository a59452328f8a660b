/*
 * Presents a text block screen view. createView inflates the layout, binds the views, fills the
 * icon and title, and adds one TextView per text item. It shows the destination arrow and binds a
 * click on the background only when the model has a destination. The root starts transparent, and
 * applyAlpha either shows it at once or starts the bounce-in fade.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.TextItem;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.screen.ScreenViewTextBlock;
import com.ixvoza.android.util.IconResolver;
import com.ixvoza.android.util.TextBinder;

public class TextBlockContainerPresenter extends ContainerPresenter<ScreenViewTextBlock> {

    @BindView(R.id.textblock_container) LinearLayout mTextContainer;
    @BindView(R.id.textblock_background) View mBackground;
    @BindView(R.id.textblock_button_icon) View mDestinationButton;
    @BindView(R.id.textblock_title) TextView mTitleView;
    @BindView(R.id.textblock_icon) ImageView mIconView;

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewTextBlock item,
            VFGradient gradient, AnalyticsTracker actionHandler) {

        this.item = item;

        View rootView = inflater.inflate(R.layout.screenview_textblock, parent, false);
        ButterKnife.bind(this, rootView);
        rootView.setAlpha(0f);

        // Clears any views the layout already holds inside the container, so only the model's text
        // items appear.
        mTextContainer.removeAllViews();

        int icon = IconResolver.resolve(item.getIcon());
        mIconView.setImageResource(icon);
        mTitleView.setText(item.getTitle());

        // The text item list must be non-null; an empty list leaves only the title and icon.
        for (TextItem itemLine : item.getTextItems()) {
            TextView textView = (TextView) inflater.inflate(R.layout.textblock_textitem, mTextContainer, false);
            TextBinder.bindText(textView, itemLine.label);
            mTextContainer.addView(textView);
        }

        if (item.getDestination() != null) {
            mDestinationButton.setVisibility(View.VISIBLE);

            // The click is bound on the background view rather than on the root, so only that area
            // navigates.
            DestinationNavigator.bindClick(mBackground, item.getDestination(), gradient, parent.getContext(), actionHandler);

        } else {
            mDestinationButton.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public int applyAlpha(boolean isBlocked, int delay) {

        View view = getView();
        int result;
        if (!isBlocked) {
            view.setAlpha(1f);
            result = 0;
        } else {
            result = fadeIn(delay, view);
        }
        return result;
    }

}
