/*
 * Shows a single teaser row that opens a destination when tapped. createView inflates the layout
 * and hides it at alpha 0. It caches the title, caption, right-label and icon views in fields,
 * binds the click, and then calls onBind, which fills those fields from the data. applyAlpha later
 * reveals the row, either instantly or through the inherited fadeIn helper. It returns the delay
 * that the next presenter should start from.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.screen.ScreenViewUsageDetailsTeaser;

public class UsageDetailsTeaserPresenter extends ContainerPresenter<ScreenViewUsageDetailsTeaser> {

    /**
     * These views are set only in createView and read in onBind, so onBind can run only after
     * createView has filled them.
     */
    private TextView titleView;
    private TextView captionView;
    private TextView rightLabelView;
    private ImageView iconView;

    public UsageDetailsTeaserPresenter() {
    }

    @NonNull
    @Override
    View createView(@NonNull final ViewGroup viewGroup,
                    @NonNull final LayoutInflater layoutInflater,
                    @Nullable final ScreenViewUsageDetailsTeaser data,
                    @NonNull final VFGradient gradient,
                    @NonNull final AnalyticsTracker analyticsTracker) {

        final View container = layoutInflater.inflate(R.layout.screenview_usage_details_teaser_container, viewGroup, false);

        // The row starts invisible so that applyAlpha decides when and how it appears.
        container.setAlpha(0.0F);

        titleView = ButterKnife.findById(container, R.id.screen_caption_button_title);
        captionView = ButterKnife.findById(container, R.id.screen_caption_button_caption);
        rightLabelView = ButterKnife.findById(container, R.id.screen_caption_button_rightlabel);
        iconView = ButterKnife.findById(container, R.id.screen_caption_button_icon);

        // A tap navigates to the item's destination, with the gradient and analytics tracker
        // passed along.
        DestinationNavigator.bindClick(container, data.getDestination(), gradient, container.getContext(), analyticsTracker);
        // onBind writes into the fields looked up above, so it must run after them.
        onBind(data);

        return container;
    }

    @Override
    public void onBind(final ScreenViewUsageDetailsTeaser data) {
        super.onBind(data);

        titleView.setText(data.getTitle());
        // TextUtils.isEmpty is true for both null and "", so a missing caption collapses with GONE
        // and leaves no empty gap.
        captionView.setVisibility(TextUtils.isEmpty(data.getCaption()) ? View.GONE : View.VISIBLE);
        captionView.setText(data.getCaption());
        rightLabelView.setText(data.getRightLabel());
        // The icon appears only when the data has a destination, so rows without one show no icon.
        iconView.setVisibility(data.getDestination() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int applyAlpha(final boolean fadeIn, final int startDelay) {

        int delay = startDelay;

        // Without a fade, the row snaps to fully opaque and the method returns 0 instead of the
        // incoming delay.
        if (!fadeIn) {
            rootView.setAlpha(1.0F);
            delay = 0;
        } else {
            // The value fadeIn returns becomes the delay handed back to the caller for chaining.
            delay = fadeIn(delay, rootView);
        }

        return delay;
    }
}
