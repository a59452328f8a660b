/*
 * Feeds address suggestions into a RecyclerView list. Given null, the constructor installs a
 * single placeholder row holding a localized no-info message; otherwise it runs its filter once,
 * which keeps only addresses with both street and city and swaps that list in when results
 * publish. Rows show the street, plus the city when present, and getAddress lets callers read the
 * entry at a tapped position.
 */
package com.ixvoza.android.ui.maps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.pojo.maps.Address;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapsSearchSuggestionsAdapter extends RecyclerView.Adapter implements Filterable {

    private final Context context;

    private List<Address> addresses;

    @Inject
    LocalizationManager strings;

    MapsSearchSuggestionsAdapter(Context context, List<Address> addresses) {
        // Injection must happen first because showNoInfoMessage reads the injected strings field.
        AppComponentHolder.getComponent().inject(this);
        this.context = context;
        this.addresses = addresses;
        // The platform Filter filters on a worker thread and publishes later, so until
        // publishResults runs the adapter shows the list exactly as passed in.
        if (this.addresses == null)
            showNoInfoMessage();
        else getFilter().filter(null);
    }

    private void showNoInfoMessage() {
        addresses = new ArrayList<>();
        Address noResults = new Address();
        // The placeholder is an Address with only street set, so bindViewHolder prints the message
        // alone because city is null.
        noResults.street = strings.getHtml("general.coverage_maps.search.no_info_found").toString();
        addresses.add(noResults);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSuggestionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SuggestionViewHolder) holder, position);
    }

    public SuggestionViewHolder createSuggestionViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.maps_search_suggestion, parent, false);
        return new SuggestionViewHolder(view);
    }

    public void bindViewHolder(SuggestionViewHolder holder, int position) {
        Address address = addresses.get(position);
        // With a null city only the street is printed; otherwise street 'Main 1' and city 'Town'
        // give 'Main 1 - Town'.
        if (address.city == null)
            holder.label.setText(String.format("%s",
                    address.street));
        else holder.label.setText(String.format("%s - %s",
                address.street, address.city));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public Address getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public Filter getFilter() {
        // Each call makes a new filter object; the only state shared between filter runs is the
        // addresses field.
        return new MapsSearchFilter();
    }

    private class MapsSearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<Address> resultAddress = new ArrayList<>();
            // The constraint is ignored: filtering walks the current addresses and drops any entry
            // missing street or city, so the placeholder row would not survive a filter run.
            for (Address address : addresses) {
                if (address.city != null && address.street != null)
                    resultAddress.add(address);
            }

            filterResults.values = resultAddress;
            filterResults.count = resultAddress.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null) {
                // The filtered list replaces addresses, so any later filter run starts from the
                // already filtered list.
                addresses = (List<Address>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    static class SuggestionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_suggestion_text)
        TextView label;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
