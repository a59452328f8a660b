/*
 * Shows a list of subscriptions fetched through ApiClient, with a spinner while loading, a message
 * or alert for server-reported outcomes, and a retry panel on failure. The host calls setContent
 * after inflation. That adds the spinner and starts getSubscriptions, whose Volley callbacks send
 * each response code to showSubscriptions, showMessage, the host's alert or showError. Row taps in
 * the adapter are passed to the StopSubscriptionListener with the tapped subscription.
 */
package com.ixvoza.android.ui.views.detail.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvoza.android.R;
import com.ixvoza.android.adapters.ErSubscriptionAdapter;
import com.ixvoza.android.net.ApiClient;
import com.ixvoza.android.pojo.ApiResponse;
import com.ixvoza.android.pojo.ErSubscription;
import com.ixvoza.android.ui.screens.DashboardScreen;
import com.ixvoza.android.ui.views.SpinnerView;
import com.ixvoza.android.ui.views.detail.DetailErrorHandler;

import java.util.List;

public class ErSubscriptionsView extends RelativeLayout {

    private ExpandableListView subscriptionsList;
    private TextView emptyText;
    private ErSubscriptionAdapter subscriptionsAdapter;
    private View container;
    private DashboardScreen host;
    /**
     * Created in setContent rather than inflated, so showLoading, hideLoading and showError all
     * need setContent to have run first.
     */
    private SpinnerView spinner;
    private View errorView;
    /**
     * Must be set before the user taps a row, because the adapter's click callback calls it
     * without a null check.
     */
    private StopSubscriptionListener stopListener;

    public ErSubscriptionsView(Context context) {
        super(context);
    }

    public ErSubscriptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErSubscriptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStopSubsciptionListener(StopSubscriptionListener stopListener) {
        this.stopListener = stopListener;
    }

    public interface StopSubscriptionListener {
        void onSubscriptionSelected(ErSubscription subscription);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups run only once inflation has finished, so every field they fill is null
        // before then.
        container = findViewById(R.id.er_subscription_container);
        subscriptionsList = (ExpandableListView) findViewById(R.id.er_subscriptions_list);
        emptyText = (TextView) findViewById(R.id.er_subscriptions_no_subscriptions);
        errorView = findViewById(R.id.detail_base_root_error);
    }

    /**
     * Entry point for the host after inflation. It keeps the host for its spinner colour and
     * alerts, centres a new spinner over the layout, then starts the first fetch.
     */
    public void setContent(DashboardScreen host) {
        this.host = host;
        spinner = new SpinnerView(getContext());
        spinner.setCircleColor(this.host.getSpinnerColor());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(spinner, params);
        getSubscriptions();
    }

    /**
     * A null list leaves the view unchanged. A non-null list, even an empty one, gets an adapter,
     * and the empty-state text is hidden.
     */
    private void showSubscriptions(List<ErSubscription> data) {
        if (data != null) {
            // Appends one blank ErSubscription to the caller's list in place, so three
            // subscriptions from the server give the adapter four entries.
            data.add(new ErSubscription());
            subscriptionsAdapter = new ErSubscriptionAdapter(data, new ErSubscriptionAdapter.SubscriptionClickListener() {
                @Override
                public void onSubscriptionClick(int index) {
                    // The field is read at tap time, so the index is resolved against the most
                    // recently built adapter.
                    stopListener.onSubscriptionSelected(subscriptionsAdapter.getSubscription(index));
                }
            }, host);
            subscriptionsList.setAdapter(subscriptionsAdapter);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the content container behind the spinner, then requests the list with the tag shown.
     * Both callbacks restore the container before choosing what to show.
     */
    private void getSubscriptions() {
        showLoading();
        Response.Listener<ApiResponse<List<ErSubscription>>> successListener = new Response.Listener<ApiResponse<List<ErSubscription>>>() {
            @Override
            public void onResponse(ApiResponse<List<ErSubscription>> response) {
                hideLoading();
                // OK fills the list, NOT_FOUND puts the server message in the empty-state text,
                // and the two message codes raise a host alert. Any other code shows the retry
                // panel.
                if (response.code == ApiResponse.OK) {
                    showSubscriptions(response.object);
                } else if (response.code == ApiResponse.NOT_FOUND) {
                    showMessage(response.message);
                } else if ((response.code == ApiResponse.OK_SEE_MESSAGE) || response.code == ApiResponse.ERROR_SEE_MESSAGE) {
                    host.showAlert(null, response.message);
                } else {
                    // Retry re-enters getSubscriptions, so each retry runs the full loading cycle
                    // again.
                    showError(new DetailErrorHandler.RetryAction() {
                        @Override
                        public void onRetry() {
                            getSubscriptions();
                        }
                    });
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures skip the code checks and take the same retry path as unknown
                // response codes.
                hideLoading();
                showError(new DetailErrorHandler.RetryAction() {
                    @Override
                    public void onRetry() {
                        getSubscriptions();
                    }
                });
            }
        };
        ApiClient.getInstance().getErSubscriptions("ER_SUBSCRIPTIONS", successListener, errorListener);
    }

    private void showMessage(String text) {
        emptyText.setText(text);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Also stops the spinner. With a null action, the retry icon keeps whatever click listener it
     * had. Otherwise the new listener replaces the old one; on tap it hides the panel and runs the
     * action.
     */
    public void showError(final DetailErrorHandler.RetryAction retryAction) {
        errorView.setVisibility(View.VISIBLE);
        spinner.stop();
        if (retryAction != null) {
            errorView.findViewById(R.id.detail_base_errorview_retry_icon).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    retryAction.onRetry();
                }
            });
        }
    }

    public void showLoading() {
        spinner.start();
        container.setVisibility(View.GONE);
    }

    public void hideLoading() {
        spinner.stop();
        container.setVisibility(View.VISIBLE);
    }

}
