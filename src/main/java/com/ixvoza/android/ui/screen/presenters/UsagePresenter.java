/*
 * Lays out usage items by size. Large items, and any size value other than medium or small, each
 * take a full row. Medium items share rows of two and small items share rows of three. Every
 * created view gets a click binding, the presenter's colour and its item. It is recorded in
 * usageViews in creation order. applyAlpha chains each view's animateVisibility delays. onUsage
 * and onError match views by componentId to update their content and re-reveal them without delay.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.UsageItem;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.ViewState;
import com.ixvoza.android.pojo.response.ErrorDetails;
import com.ixvoza.android.pojo.screen.ScreenViewUsage;
import com.ixvoza.android.ui.screen.views.usage.UsageItemView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UsagePresenter extends ContainerPresenter<ScreenViewUsage> {

    /**
     * The same colour is applied to every item view through setColor.
     */
    @NonNull private final String color;
    /**
     * These are the rows currently being filled. ensureSmallRow and ensureMediumRow replace them
     * with a new row once they are full.
     */
    @Nullable private LinearLayout smallRow = null;
    @Nullable private LinearLayout mediumRow = null;

    /**
     * Holds every created item view in creation order, which is the order used for animation and
     * for lookups by componentId.
     */
    @NonNull private final List<UsageItemView> usageViews = new ArrayList<>();

    public UsagePresenter(@NonNull final String color) {
        this.color = color;
    }

    @NonNull
    @Override
    public View createView(@NonNull final ViewGroup viewGroup,
                           @NonNull final LayoutInflater layoutInflater,
                           @Nullable final ScreenViewUsage data,
                           @NonNull final VFGradient gradient,
                           @NonNull final AnalyticsTracker analyticsTracker) {

        final LinearLayout container = new LinearLayout(viewGroup.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setClipToPadding(false);
        // Clipping is turned off so that children may draw beyond their bounds without being cut
        // off.
        container.setClipChildren(false);

        for (final UsageItem item : data.getUsageItems()) {

            // Items without a size are logged and skipped, so they get no view and are never
            // matched by onUsage or onError.
            if (item.size == null) {
                Timber.e("UsageItem with invalid size detected");
                continue;
            }

            final UsageItemView content;
            switch (item.size) {
                default:

                    content = (UsageItemView) layoutInflater.inflate(R.layout.screenview_usage_large, container, false);
                    container.addView(content);
                    break;

                case medium:

                    // After this call mediumRow is non-null and has room for at least one more
                    // item.
                    ensureMediumRow(container);
                    content = (UsageItemView) layoutInflater.inflate(R.layout.screenview_usage_medium, mediumRow, false);
                    mediumRow.addView(content);
                    break;

                case small:

                    ensureSmallRow(container);
                    content = (UsageItemView) layoutInflater.inflate(R.layout.screenview_usage_small, smallRow, false);
                    smallRow.addView(content);
                    break;
            }

            // The click is bound to the item's own destination.
            DestinationNavigator.bindClick(content, item.destination, gradient, viewGroup.getContext(), analyticsTracker);

            content.setColor(color);
            content.setContent(item);

            usageViews.add(content);
        }

        return container;
    }

    @Override
    public int applyAlpha(final boolean fadeIn, final int startDelay) {
        // Each view returns the delay to hand to the next one, so the views reveal in sequence
        // from startDelay.
        int delay = startDelay;
        for (final UsageItemView usageItemView : usageViews) {
            delay = usageItemView.animateVisibility(delay, fadeIn);
        }
        return delay;
    }

    // a row holds up to three small items
    private void ensureSmallRow(final ViewGroup mainContainer) {

        // For example, four small items in a row fill this row with three and start a new row for
        // the fourth.
        if (smallRow == null || smallRow.getChildCount() == 3) {
            smallRow = new LinearLayout(mainContainer.getContext());
            mainContainer.addView(smallRow);
        }
    }

    // a row holds up to two medium items
    private void ensureMediumRow(final ViewGroup mainContainer) {

        // For example, three medium items place two in this row and open a new row for the third.
        if (mediumRow == null || mediumRow.getChildCount() == 2) {
            mediumRow = new LinearLayout(mainContainer.getContext());
            mainContainer.addView(mediumRow);
        }
    }

    @Override
    public void onUsage(final UsageItem usage) {

        // Only the first view whose componentId matches gets the new content, because the loop
        // breaks. The view is then revealed immediately with a delay of 0.
        for (final UsageItemView usageView : usageViews) {
            final UsageItem content = usageView.getContent();

            // Views with no content or no componentId can never match and are skipped.
            if (content == null || content.componentId == null) {
                continue;
            }

            // usage.componentId may be null, because equals then simply returns false.
            if (content.componentId.equals(usage.componentId)) {
                usageView.setContent(usage);
                usageView.animateVisibility(0, true);
                break;
            }
        }
    }

    @Override
    public void onError(final ErrorDetails error) {

        for (final UsageItemView usageView : usageViews) {
            final UsageItem content = usageView.getContent();

            if (content == null || content.componentId == null) {
                continue;
            }

            // Unlike onUsage, this loop does not break, so every view with a matching componentId
            // is switched to the error state.
            if (content.componentId.equals(error.objectId)) {
                // The view's existing item is changed in place: it takes the error state, uses the
                // error message as its title and gets an icon name built from the size. For
                // example, a small item gets "icon_usage_item_error_small".
                content.state = ViewState.error;
                content.title = error.errorMessage;
                //noinspection ConstantConditions
                content.icon = String.format("icon_usage_item_error_%s", content.size.name());

                usageView.setContent(content);
                usageView.animateVisibility(0, true);
            }
        }
    }
}
