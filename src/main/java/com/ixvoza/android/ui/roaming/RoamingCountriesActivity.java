/*
 * Shows a searchable list of roaming countries loaded from an API path passed in through the
 * launching intent. createIntent packs the path and colour gradient into extras, and onCreate
 * reads them back. onCreate then starts the request, and the Retrofit callbacks either fill the
 * list or show the error panel. The full response list is kept in countries, so each search can
 * rebuild the adapter from it. Tapping a row opens that country's destination.
 */
package com.ixvoza.android.ui.roaming;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.messaging.ItemClickSupport;
import com.ixvoza.android.messaging.LineDividerDecoration;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.RoamingCountry;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.support.SupportHelper;
import com.ixvoza.android.ui.views.ErrorTextView;
import com.ixvoza.android.ui.views.SearchView;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class RoamingCountriesActivity extends BaseActivity implements ItemClickSupport.ItemClickListener, SearchView.QuerySubmitListener, retrofit2.Callback<ApiResponse<List<RoamingCountry>>> {

    /**
     * The extra keys must match those read in onCreate and showLoader. The API path comes from the
     * use case's "url" value, and the colours travel as a parcelable gradient.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        final Intent intent = new Intent(context, RoamingCountriesActivity.class);
        intent.putExtra("com.ixvoza.android.ui.apipath", destination.usecase.getValueForKey("url"));
        intent.putExtra("com.ixvoza.android.ui.colors", destination.colors);
        return intent;
    }

    @BindView(R.id.roaming_countries_search) SearchView mSearchView;
    @BindView(R.id.roaming_countries_list) RecyclerView mList;
    @BindView(R.id.roaming_countries_empty) View mEmpty;

    @BindView(R.id.roaming_countries_error) View mErrorView;
    @BindView(R.id.error_title) TextView mErrorTitle;
    @BindView(R.id.error_body) ErrorTextView mErrorText;
    @BindView(R.id.error_retry) View mErrorRetry;

    @Inject LocalizationManager stringProvider;
    @Inject Gson gson;
    @Inject ApiClient networkClient;
    @Inject AnalyticsTracker tracker;
    @Inject BillingCustomerStore userSession;


    /**
     * Replaced on every valid response and every search and set on the list each time, so
     * positions passed to onItemClick index the rows currently shown.
     */
    private RoamingCountriesAdapter adapter;
    /**
     * Unfiltered list from the last valid response. It stays null until then, which makes
     * onQuerySubmit do nothing.
     */
    private List<RoamingCountry> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roaming_countries);
        // Views must be bound before setupList and setupSearch touch them.
        ButterKnife.bind(this);

        // Injection must come before setupSearch and setTitle, because both read strings from
        // stringProvider.
        AppComponentHolder.getComponent().inject(this);

        setupList();
        setupSearch();

        setTitle(stringProvider.getHtml("general.buitenland.roaming_tarieven.screen_title"));
        // Kept in a field because onItemClick passes it on to the next destination and the support
        // helper uses it too.
        gradient = (VFGradient) getIntent().getParcelableExtra("com.ixvoza.android.ui.colors");
        ColorUtils.applyGradient(this, gradient);
        supportHelper = new SupportHelper(userSession.getActiveCustomer(), this, gradient,
                getIntent().getStringExtra("com.ixvoza.android.dashboard.section"),
                stringProvider.getHtml("general.survey.screen_title"), tracker);
        // showLoader fires the network request. It runs last so the callbacks find the list,
        // search and error views already set up.
        showLoader();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.roaming_countries, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item consumes the event. The support header item shows the header and then
        // still falls through to super.
        if (item.getItemId() == R.id.action_search){
            mSearchView.show(findViewById(R.id.action_search));
            return true;
        } else if (item.getItemId() == R.id.action_support_header) {
            supportHelper.showSupportHeader();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel and only leaves the screen when no search is
        // showing.
        if (mSearchView.isSearchVisible()) {
            mSearchView.hide();
        }
        else{
            super.onBackPressed();
        }
    }

    private void showLoader() {
        // This activity is the Retrofit callback, so the result arrives in onResponse or
        // onFailure.
        networkClient.getRoamingCountriesAtPath(getIntent().getStringExtra("com.ixvoza.android.ui.apipath"), this);
    }

    private void setupList() {
        ItemClickSupport.attachTo(mList).setOnItemClickListener(this);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addItemDecoration(new LineDividerDecoration(this));
    }

    private void setupSearch() {
        mSearchView.setOnQuerySubmitListener(this);
        mSearchView.setUseAsFilter(true);
        mSearchView.setHint(stringProvider.getHtml("general.buitenland.roaming_tarieven.search_placeholder"));
    }

    @Override
    public void onResponse(Call<ApiResponse<List<RoamingCountry>>> call, Response<ApiResponse<List<RoamingCountry>>> response) {
        // A valid response swaps the error panel for the list and keeps the full list for later
        // filtering.
        if (NetUtils.isApiResponseValid(response)) {
            mList.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
            countries = response.body().object;
            adapter = new RoamingCountriesAdapter(this, response.body().object);
            mList.setAdapter(adapter);
        } else {
            // Falls back to the generic server-error text when no message can be parsed from the
            // response. Retry stays hidden in this case.
            CharSequence msg = NetUtils.parseErrorMessage(response, gson);
            mList.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mErrorTitle.setText(stringProvider.getHtml("general.error_message.dashboard.http_500.title"));
            mErrorText.setErrorText(TextUtils.isEmpty(msg) ? stringProvider.getDashboardHttp500Text() : msg);
            mErrorRetry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<List<RoamingCountry>>> call, Throwable t) {
        mList.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);

        // Only a connection error offers retry, which reissues the same request through
        // showLoader.
        if (NetUtils.isConnectionError(t)) {
            mErrorText.setErrorText(stringProvider.getDashboardNoConnectionText());
            mErrorRetry.setVisibility(View.VISIBLE);
        } else {
            mErrorTitle.setText(stringProvider.getHtml("general.error_message.dashboard.http_500.title"));
            mErrorText.setErrorText(stringProvider.getDashboardHttp500Text());
            mErrorRetry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        final RoamingCountry country = adapter.getCountry(position);
        // Rows whose destination is not actionable ignore taps. The request code comes from
        // DestinationNavigator.timeoutFor.
        if (DestinationNavigator.isActionable(country.destination)) {
            startActivityForResult(DestinationNavigator.createIntent(this, country.destination, gradient, tracker), DestinationNavigator.timeoutFor(country.destination));
        }
    }

    @OnClick(R.id.error_retry)
    void retry() {
        showLoader();
    }

    @Override
    public void onQuerySubmit(String query) {
        if (countries != null) {
            final List<RoamingCountry> result = new ArrayList<>();
            // An empty query restores the full list. Otherwise a country is kept if its name or
            // any search term starts with the lowered query, so "Ned" becomes "ned" and matches
            // "Nederland", but "land" does not.
            if (TextUtils.isEmpty(query)) {
                result.addAll(countries);
            }
            else {
                final String loweredQuery = query.toLowerCase(Locale.ENGLISH);
                for (RoamingCountry country : countries) {
                    if (matchesCountry(country, loweredQuery)) {
                        result.add(country);
                    }
                }
            }
            // A new adapter over the filtered copy leaves countries untouched. An empty result
            // swaps the list for the empty view.
            adapter = new RoamingCountriesAdapter(this, result);
            mList.setAdapter(adapter);
            if (result.isEmpty()) {
                mList.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
            else {
                mList.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Case-insensitive prefix match using English-locale lowering. The caller already passes a
     * lowered, non-empty query. A blank name is skipped, and the search terms are still tried.
     */
    private boolean matchesCountry(RoamingCountry country, String query) {
        if (!TextUtils.isEmpty(country.name) && !TextUtils.isEmpty(query)) {
            if (country.name.toLowerCase(Locale.ENGLISH).startsWith(query)) {
                return true;
            }
        }
        if (country.searchTerms != null) {
            for (String term : country.searchTerms) {
                if (term.toLowerCase(Locale.ENGLISH).startsWith(query)) {
                    return true;
                }
            }
        }
        return false;
    }
}
