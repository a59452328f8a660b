/*
 * Presents the bill screen view as a container with an optional large usage circle for the first
 * bill item, a bottom caption with icon, a bottom button and a payment button. Each optional part
 * is hidden when its model value is null, and each part that is present gets its click destination
 * bound with the shared gradient and tracker. The root starts transparent. applyAlpha either shows
 * it at once and lets the usage circle animate, or starts the bounce-in fade.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.UsageItem;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.screen.ScreenViewBill;
import com.ixvoza.android.ui.screen.views.usage.UsageItemView;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.IconResolver;

public class BillContainerPresenter extends ContainerPresenter<ScreenViewBill> {

    /**
     * Colour string handed to the usage circle's setColor.
     */
    private final String color;

    /**
     * Stays null when the bill has no usable first item, which is why applyAlpha checks it before
     * animating.
     */
    private UsageItemView usageView;

    public BillContainerPresenter(String color) {
        this.color = color;
    }

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewBill item, VFGradient gradient, AnalyticsTracker actionHandler) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.screenview_bill_container, parent, false);

        // Only the first bill item is drawn. A null list, an empty list or a null first element
        // leaves the circle container empty.
        if (item.getBillItems() != null && !item.getBillItems().isEmpty() && item.getBillItems().get(0) != null) {
            UsageItem usageItem = item.getBillItems().get(0);
            // Sets remainingPercentage to 100 on the model object itself before setContent, so the
            // circle is given 100 percent remaining. The change stays on the item after rendering.
            usageItem.remainingPercentage = 100;

            ViewGroup containerView = (ViewGroup) ButterKnife.findById(rootView, R.id.bill_container_usage_circle_container);

            // Inflate Usage Circle
            usageView = (UsageItemView) inflater.inflate(R.layout.screenview_usage_large, containerView, false);
            usageView.setColor(color);
            usageView.setContent(usageItem);
            DestinationNavigator.bindClick(usageView, usageItem.destination, gradient, rootView.getContext(), actionHandler);
            // The circle is inflated with attachToRoot false and then added explicitly, so it gets
            // the container's layout params and is attached only once.
            containerView.addView(usageView);
        }

        bindBottomCaption((TextView) ButterKnife.findById(rootView, R.id.bill_container_bottom_label),
                (ImageView) ButterKnife.findById(rootView, R.id.bill_container_bottom_icon), item);

        bindBottomButton(parent, (AppCompatButton) ButterKnife.findById(rootView, R.id.bill_container_bottom_button),
                item, gradient, actionHandler);

        bindPaymentButton(parent, (AppCompatButton) ButterKnife.findById(rootView, R.id.bill_container_payment_button),
                item, gradient, actionHandler);

        // Transparent until applyAlpha runs.
        rootView.setAlpha(0f);
        return rootView;
    }

    @Override
    public int applyAlpha(boolean isBlocked, int delay) {
        View view = getView();
        int result;
        if (!isBlocked) {
            view.setAlpha(1f);
            if (usageView != null) {
                // The usage circle's animateVisibility(0, false) is called only on the unblocked
                // path; the blocked path leaves the circle to the fade.
                usageView.animateVisibility(0, false);
            }
            result = 0;
        } else {
            result = fadeIn(delay, view);
        }
        return result;
    }

    private void bindBottomCaption(TextView bottomLabel, ImageView icon, ScreenViewBill item) {
        if (item.getBottomCaption() == null) {
            bottomLabel.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        } else {
            bottomLabel.setText(item.getBottomCaption());

            int res = IconResolver.resolve(item.getBottomIcon());
            // Only a positive resource id is set. Any other result hides the icon, but the caption
            // text stays visible.
            if (res > 0) {
                icon.setImageResource(res);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the button when the model has none; otherwise the label, tint colour and destination
     * all come from the button model.
     */
    private void bindBottomButton(ViewGroup parent, AppCompatButton button, ScreenViewBill item, VFGradient gradient, AnalyticsTracker actionHandler) {
        if (item.getButton() == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(item.getButton().label);
            ColorUtils.tintButton(button, item.getButton().color);
            DestinationNavigator.bindClick(button, item.getButton().destination, gradient, parent.getContext(), actionHandler);
        }
    }

    /**
     * Same as bindBottomButton, except that it also tints the text with the payment button's
     * textColor.
     */
    private void bindPaymentButton(ViewGroup parent, AppCompatButton button, ScreenViewBill item, VFGradient gradient, AnalyticsTracker actionHandler) {
        if (item.getPaymentButton() == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(item.getPaymentButton().label);
            ColorUtils.tintButton(button, item.getPaymentButton().color);
            ColorUtils.tintText(button, item.getPaymentButton().textColor);
            DestinationNavigator.bindClick(button, item.getPaymentButton().destination, gradient, parent.getContext(), actionHandler);
        }
    }

}
