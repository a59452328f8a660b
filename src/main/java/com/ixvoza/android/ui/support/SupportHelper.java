package com.ixvoza.android.ui.support;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.UsecaseDestination;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.ui.BaseActivity;

/**
 * Support for one screen: the bar back to a running chat, and the destination of the chat survey
 * offered when a chat started from this screen has ended.
 */
public class SupportHelper {

    private final BillingCustomer customer;
    private final VFGradient gradient;
    private final String section;
    private final CharSequence surveyTitle;
    private BaseActivity activity;

    public SupportHelper(BillingCustomer customer, BaseActivity activity, VFGradient gradient, String section,
                         CharSequence surveyTitle, AnalyticsTracker tracker) {
        this.customer = customer;
        this.activity = activity;
        this.gradient = gradient;
        this.section = section;
        this.surveyTitle = surveyTitle;
    }

    /**
     * Shows the screen's support header (when its layout has one) if a chat runs.
     */
    public void showSupportHeader() {
        SupportHeader header = activity == null ? null : (SupportHeader) activity.findViewById(R.id.support_header);
        if (header != null) {
            header.show(gradient);
        }
    }

    /**
     * The chat survey in this screen's colours, or null without a signed-in customer.
     */
    public VFDestination buildDestination() {
        if (customer == null) {
            return null;
        }
        VFDestination destination = new VFDestination();
        destination.colors = gradient;
        destination.usecase = new UsecaseDestination();
        destination.usecase.type = UsecaseDestination.UsecaseDestinationType.chatsurvey;
        destination.usecase.addOrUpdateKeyValue("title", surveyTitle == null ? null : surveyTitle.toString());
        return destination;
    }

    public void release() {
        activity = null;
    }
}
