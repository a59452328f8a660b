/*
 * Presents the profile name screen view. It looks for the subscriber whose msisdn the model names,
 * using the selected account from AccountSession and the customers in BillingCustomerStore, and
 * shows that subscriber's display name and label. When no matching subscriber is found, the whole
 * view is hidden and a custom Answers event records why. createView does the first lookup only if
 * the model has an msisdn, and refresh repeats it on demand. applyAlpha either shows the view at
 * once or fades it in.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Subscriber;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.screen.ScreenViewProfileName;
import com.ixvoza.android.util.IconResolver;

public class ProfileNameContainerPresenter extends ContainerPresenter<ScreenViewProfileName> implements PresenterCallback {
    @BindView(R.id.profile_name) TextView mTextView;
    @BindView(R.id.profile_number) TextView mPhoneNumberView;
    @BindView(R.id.profile_icon_edit) ImageView mEditView;

    private final AccountSession sessionProvider;
    private final BillingCustomerStore customerProvider;

    public ProfileNameContainerPresenter(AccountSession sessionProvider, BillingCustomerStore customerProvider) {
        this.customerProvider = customerProvider;
        this.sessionProvider = sessionProvider;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewProfileName item,
            VFGradient gradient, AnalyticsTracker actionHandler) {

        // item is set here, ahead of the base render's bindViews, because bindSubscriber and
        // getErrorMessage read it during createView.
        this.item = item;

        View rootView = inflater.inflate(R.layout.screenview_profile, parent, false);
        ButterKnife.bind(this, rootView);
        rootView.setAlpha(0f);

        // Without an msisdn, the name and number stay unset and no click is wired.
        if (item.getMsisdn() != null) {
            bindSubscriber(rootView);

            int icon = IconResolver.resolve(item.getIcon());
            mEditView.setImageResource(icon);
            DestinationNavigator.bindClick(rootView, item.getDestination(), gradient, parent.getContext(), actionHandler);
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

    /**
     * Linear scan that returns the first subscriber whose msisdn equals the given one; a null
     * customer or a null subscriber list yields null. Each subscriber's msisdn must be non-null,
     * since equals is called on it.
     */
    private @Nullable Subscriber findSubscriber(@Nullable BillingCustomer billingCustomer, @NonNull String msisdn) {
        if (billingCustomer != null && billingCustomer.subscribers != null) {
            for (Subscriber subscriber : billingCustomer.subscribers) {
                if (subscriber.msisdn.equals(msisdn)) {
                    return subscriber;
                }
            }
        }
        return null;
    }

    private @Nullable String getSubscriberName(@Nullable Subscriber subscriber) {
        return subscriber != null
                ? customerProvider.getSubscriberDisplayName(subscriber.subscriberId)
                : null;
    }

    /**
     * The number line is filled only when the subscriber has a display name; otherwise null is
     * returned and the number view is cleared.
     */
    private @Nullable String getSubscriberNumber(@Nullable Subscriber subscriber) {
        return subscriber != null && customerProvider.hasSubscriberDisplayName(subscriber.subscriberId)
                ? customerProvider.getSubscriberLabel(subscriber.subscriberId)
                : null;
    }

    @Override
    public void refresh() {
        // Unlike createView, this does not check for an msisdn first. With a null msisdn,
        // findSubscriber never matches, so the view is hidden and the null-msisdn message is
        // logged.
        bindSubscriber(getView());
    }

    private void bindSubscriber(View view) {

        String msisdn = item.getMsisdn();
        // The msisdn is wrapped in a one-element array for the store lookup within the selected
        // account.
        BillingCustomer billingCustomer = customerProvider.findCustomerByMsisdn(sessionProvider.getSelectedAccount(), new String[]{msisdn});
        Subscriber subscriber= findSubscriber(billingCustomer, msisdn);

        if (subscriber == null) {
            view.setVisibility(View.GONE);
            // The reason is logged as the name of an Answers custom event, built by
            // getErrorMessage.
            Answers.getInstance().logCustom(new CustomEvent(getErrorMessage()));
        } else {
            view.setVisibility(View.VISIBLE);
            String displayName = getSubscriberName(subscriber);
            String number = getSubscriberNumber(subscriber);

            mTextView.setText(displayName);
            mPhoneNumberView.setText(number);
        }
    }

    private String getErrorMessage() {
        // Example: with an msisdn set and two customers in the selected account, the event name
        // reads "(2) Billing customer is null in ProfileName Screen". The count comes from
        // getCustomers, not from the failed lookup.
        return (item.getMsisdn() == null)
            ? "msisdn is null in the ProfileName screen"
            : String.format(
                "(%s) Billing customer is null in ProfileName Screen",
                customerProvider.getCustomers(sessionProvider.getSelectedAccount()).size()
            );
    }
}
