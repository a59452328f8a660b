/*
 * Presents the avatar screen view. createView inflates the layout, binds the three views through
 * ButterKnife, sets the icon, hides the placeholder and wires the click destination, and it leaves
 * the root fully transparent. applyAlpha first refreshes the avatar from the store's active
 * customer, then either shows the view at once or starts the shared bounce-in fade. refresh is
 * also exposed through PresenterCallback, so it can redraw the avatar from the current active
 * customer at any time.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.screen.ScreenViewAvatar;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerAvatarView;
import com.ixvoza.android.util.IconResolver;

public class AvatarContainerPresenter extends ContainerPresenter<ScreenViewAvatar> implements
        PresenterCallback {
    @BindView(R.id.add_avatar_billing_customer) BillingCustomerAvatarView avatarView;
    @BindView(R.id.add_avatar_imageview) ImageView placeHolder;
    @BindView(R.id.add_avatar_icon) ImageView iconView;

    private final BillingCustomerStore customerProvider;

    public AvatarContainerPresenter(BillingCustomerStore customerProvider) {
        this.customerProvider = customerProvider;
    }

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewAvatar avatar,
            VFGradient gradient, AnalyticsTracker actionHandler) {
        View rootView = inflater.inflate(R.layout.screenview_avatar, parent, false);
        ButterKnife.bind(this, rootView);
        // The view starts invisible; applyAlpha is what makes it visible.
        rootView.setAlpha(0f);

        int icon = IconResolver.resolve(avatar.getIcon());
        iconView.setImageResource(icon);
        placeHolder.setVisibility(View.GONE);

        DestinationNavigator.bindClick(rootView, avatar.getDestination(), gradient, parent.getContext(), actionHandler);
        return rootView;
    }

    @Override
    public int applyAlpha(boolean isBlocked, int delay) {

        // Refreshing here makes the avatar show the active customer at display time rather than at
        // createView time. It needs the ButterKnife fields bound in createView and a non-null
        // active customer.
        refresh();

        View view = getView();
        int result;
        if (!isBlocked) {
            view.setAlpha(1f);
            result = 0;
        } else {
            // Returns whatever fadeIn reports for the delayed animation; the unblocked path
            // returns 0.
            result = fadeIn(delay, view);
        }
        return result;
    }

    @Override
    public void refresh() {
        avatarView.setVisibility(View.VISIBLE);
        BillingCustomer customer = customerProvider.getActiveCustomer();
        avatarView.setAvatarImage(customer.getLabel(), customer.getColor(), customer.getPhotoFilePath());
    }
}
