/*
 * Builds a tab list from a header and one row per trigger. Each row has a left icon and label, a
 * right label, and either an action button or a right icon. Triggers without a destination are
 * drawn with a dashed background and get no click binding. A first pass over the triggers sets
 * hasDisabledTrigger before any tab is built, because addTab reads the flag to decide whether
 * enabled tabs get their own trigger background.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFTabContainerItem;
import com.ixvoza.android.pojo.screen.ScreenViewTab;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.ImageBinder;
import com.ixvoza.android.util.TextBinder;

public class TabsPresenter extends ContainerPresenter<ScreenViewTab> {

    /**
     * True when at least one trigger has no destination. It is reset at the start of each
     * createView.
     */
    private boolean hasDisabledTrigger;

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewTab container, VFGradient gradient, AnalyticsTracker tracker) {
        ViewGroup containerView = (ViewGroup) inflater.inflate(R.layout.screenview_tabs, parent, false);
        addHeader(containerView, container.getHeader());

        hasDisabledTrigger = false;
        for(VFTabContainerItem item : container.getTriggers()) {
            if (item.destination == null) {
                hasDisabledTrigger = true;
                // Once any tab lacks a destination, the tab container's background is cleared. The
                // scan then stops, and addTab gives enabled tabs their own background instead.
                ButterKnife.findById(containerView, R.id.generic_tabs_items).setBackground(null);
                break;
            }
        }

        LinearLayout tabrow = (LinearLayout) ButterKnife.findById(containerView, R.id.generic_tabs_items);

        // This loop must come after the scan above, since addTab reads hasDisabledTrigger.
        for (VFTabContainerItem item : container.getTriggers()) {
            addTab(tabrow, inflater, item, gradient, tracker);
        }

        containerView.setAlpha(0f);
        return containerView;
    }

    @Override
    public int applyAlpha(boolean isAnimated, int currentDelay) {
        if (!isAnimated) {
            rootView.setAlpha(1f);
            currentDelay = 0;
        } else {
            // Only the animated path sets the inherited scaleFactor.
            scaleFactor = 1.02f;
            currentDelay = fadeIn(currentDelay, rootView);
        }
        return currentDelay;
    }

    private void addHeader(ViewGroup root, String header) {
        TextView labelView = ButterKnife.findById(root, R.id.generic_tabs_header);
        TextBinder.setText(labelView, header, true);
    }

    private void addTab(ViewGroup root, LayoutInflater inflater, VFTabContainerItem item, VFGradient gradient, AnalyticsTracker tracker) {
        ViewGroup tabRoot = (ViewGroup) inflater.inflate(R.layout.screenview_tabs_item, root, false);

        TFImageView leftIcon = ButterKnife.findById(tabRoot, R.id.generic_tabs_item_icon_left);
        ImageBinder.loadImage(leftIcon, item.leftIcon, true);

        TextView labelView = ButterKnife.findById(tabRoot, R.id.generic_tabs_item_left);
        TextBinder.setText(labelView, item.leftLabel);

        TextView rightLabel = ButterKnife.findById(tabRoot, R.id.generic_tabs_item_right);
        TextBinder.setText(rightLabel, item.rightLabel, true);

        android.support.v7.widget.AppCompatButton actionButton = ButterKnife.findById(tabRoot, R.id.generic_tabs_button);
        TFImageView rightIcon = ButterKnife.findById(tabRoot, R.id.generic_tabs_item_icon_right);

        // A visible button replaces the right icon
        if (!bindButton(root, actionButton, item, gradient, tracker)) {
            // Without a button, the right icon loads only when rightIcon is non-null. Otherwise
            // the icon view is left as inflated.
            if (item.rightIcon != null) {
                ImageBinder.loadImage(rightIcon, item.rightIcon, false);
            }
        } else {
            rightIcon.setVisibility(View.GONE);
        }


        // Take triggers A, with no destination, and B. A gets the dashed background and no click.
        // B gets the trigger background, because the flag is set, and a click binding.
        if (item.destination == null) {
            tabRoot.setBackground(ContextCompat.getDrawable(tabRoot.getContext(), R.drawable.dashed_background));
        } else {
            if (hasDisabledTrigger) {
                tabRoot.setBackground(ContextCompat.getDrawable(tabRoot.getContext(), R.drawable.generic_item_tabtrigger_background));
            }
            DestinationNavigator.bindClick(tabRoot, item.destination, gradient, root.getContext(), tracker);
        }
        root.addView(tabRoot);
    }

    /**
     * Returns true when the item has a button, after binding its label, background color, text
     * color and click destination. Otherwise it hides the button and returns false.
     */
    private boolean bindButton(ViewGroup root, android.support.v7.widget.AppCompatButton button, VFTabContainerItem item, VFGradient gradient, AnalyticsTracker tracker) {
        boolean boxExists = false;
        if (item.button == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(item.button.label);
            ColorUtils.setBackgroundColor(button, item.button.color);
            ColorUtils.setTextColor(button, item.button.textColor);
            DestinationNavigator.bindClick(button, item.button.destination, gradient, root.getContext(), tracker);
            boxExists = true;
        }
        return boxExists;
    }
}
