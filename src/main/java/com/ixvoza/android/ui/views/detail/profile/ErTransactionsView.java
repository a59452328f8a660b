/*
 * Loads the transaction list through ApiClient and shows it in an expandable list, with the same
 * loading, message, alert and retry flow as ErSubscriptionsView but without row click handling.
 * setContent, called after inflation, creates the centred spinner and starts getTransactions. Its
 * callbacks hide the spinner and pick a display by response code.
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
import com.ixvoza.android.adapters.ErTransactionAdapter;
import com.ixvoza.android.net.ApiClient;
import com.ixvoza.android.pojo.ApiResponse;
import com.ixvoza.android.pojo.ErTransaction;
import com.ixvoza.android.ui.screens.DashboardScreen;
import com.ixvoza.android.ui.views.SpinnerView;
import com.ixvoza.android.ui.views.detail.DetailErrorHandler;

import java.util.List;

public class ErTransactionsView extends RelativeLayout {

    private ExpandableListView transactionList;
    private TextView emptyText;
    private DashboardScreen host;
    private View container;
    /**
     * Only exists after setContent, which must therefore come before any call to showLoading,
     * hideLoading or showError.
     */
    private SpinnerView spinner;
    private View errorView;

    public ErTransactionsView(Context context) {
        super(context);
    }

    public ErTransactionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErTransactionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These fields stay null until inflation completes, so setContent must come after
        // onFinishInflate.
        transactionList = (ExpandableListView) findViewById(R.id.er_transaction_list);
        emptyText = (TextView) findViewById(R.id.er_transaction_no_transactions);
        container = findViewById(R.id.er_transaction_container);
        errorView = findViewById(R.id.detail_base_root_error);
    }

    public void setContent(DashboardScreen host) {
        this.host = host;
        spinner = new SpinnerView(getContext());
        spinner.setCircleColor(this.host.getSpinnerColor());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(spinner, params);
        getTransactions();
    }

    /**
     * Null data changes nothing. Otherwise one blank ErTransaction is appended to the caller's
     * list in place, so an empty response still gives the adapter one entry, and the empty-state
     * text is hidden.
     */
    private void showTransactions(List<ErTransaction> data) {
        if (data != null) {
            data.add(new ErTransaction());
            // A new adapter is built on every successful load and replaces the one set before.
            ErTransactionAdapter transactionAdapter = new ErTransactionAdapter(data, this.host);
            transactionList.setAdapter(transactionAdapter);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the container behind the spinner, then requests with the tag shown. Both callbacks
     * show the container again before acting.
     */
    private void getTransactions() {
        showLoading();
        Response.Listener<ApiResponse<List<ErTransaction>>> successListener = new Response.Listener<ApiResponse<List<ErTransaction>>>() {
            @Override
            public void onResponse(ApiResponse<List<ErTransaction>> response) {
                hideLoading();
                // OK fills the list, NOT_FOUND shows the server text in the empty-state slot, and
                // the two message codes go to a host alert. Every other code offers a retry.
                if (response.code == ApiResponse.OK) {
                    showTransactions(response.object);
                } else if (response.code == ApiResponse.NOT_FOUND) {
                    showMessage(response.message);
                } else if ((response.code == ApiResponse.OK_SEE_MESSAGE) || response.code == ApiResponse.ERROR_SEE_MESSAGE) {
                    host.showAlert(null, response.message);
                } else {
                    showError(new DetailErrorHandler.RetryAction() {
                        @Override
                        public void onRetry() {
                            getTransactions();
                        }
                    });
                }
            }
        };
        // Volley failures skip the code checks and go straight to the retry panel.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                showError(new DetailErrorHandler.RetryAction() {
                    @Override
                    public void onRetry() {
                        getTransactions();
                    }
                });
            }
        };
        ApiClient.getInstance().getErTransactions("ER_TRANSACTION", successListener, errorListener);
    }

    /**
     * Stops the spinner as well. A non-null action replaces the retry icon's click listener, which
     * hides the panel before running the request again.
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

    /**
     * Public, so callers outside this view can also set the empty-state text.
     */
    public void showMessage(String text) {
        emptyText.setText(text);
        emptyText.setVisibility(View.VISIBLE);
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
