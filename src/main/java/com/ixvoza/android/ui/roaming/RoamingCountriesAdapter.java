/*
 * RecyclerView adapter that shows one row per country, with its name and flag image, over a list
 * supplied by the caller. The activity builds a new adapter for each response or search result
 * instead of changing the list, and uses getCountry to map a tapped position back to its country.
 */
package com.ixvoza.android.ui.roaming;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.pojo.RoamingCountry;
import com.ixvoza.android.util.ImageBinder;

import java.util.List;

class RoamingCountriesAdapter extends RecyclerView.Adapter<RoamingCountriesAdapter.RoamingViewHolder> {

    private final Context context;
    private final List<RoamingCountry> countries;

    RoamingCountriesAdapter(Context context, List<RoamingCountry> countries) {
        this.context = context;
        // The list reference is stored as given, not copied, so the caller must not change it
        // while it is shown.
        this.countries = countries;
    }

    @Override
    public RoamingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new RoamingViewHolder(LayoutInflater.from(context).inflate(R.layout.roaming_county_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RoamingViewHolder holder, int position) {
        final RoamingCountry country = countries.get(position);
        holder.label.setText(country.name);
        ImageBinder.loadImage(holder.image, country.flag);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    static class RoamingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.roaming_country_item_icon) TFImageView image;
        @BindView(R.id.roaming_country_item_label) TextView label;

        RoamingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The position must lie in 0..getItemCount()-1, otherwise List.get throws.
     */
    public RoamingCountry getCountry(int position) {
        return countries.get(position);
    }
}
