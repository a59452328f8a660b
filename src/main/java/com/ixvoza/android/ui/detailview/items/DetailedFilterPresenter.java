/*
 * Renders a filter card. updateContent shows the model's description and, when a filter button is
 * present, shows its label and wires a click that opens the button's destination with the filter
 * parameters attached. The click is wired only when DestinationNavigator reports the destination
 * as actionable, and FilterClickListener carries out the navigation.
 */
package com.ixvoza.android.ui.detailview.items;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewDetailedFilter;
import com.ixvoza.android.ui.views.FontTextView;

import java.util.Map;

public class DetailedFilterPresenter extends DetailViewRenderer<DetailViewDetailedFilter> {

    @Override
    public View createView(ViewGroup container,
        LayoutInflater inflater,
        DetailViewDetailedFilter model,
        VFGradient gradient,
        AnalyticsTracker tracker) {
        View view = inflater.inflate(R.layout.detailview_filtercontainer, container, false);
        bind(view, model, container, gradient, tracker);
        updateContent(model);
        return view;
    }

    @Override
    public void release() {

    }

    @Override
    public void updateContent(DetailViewDetailedFilter model) {
        super.updateContent(model);

        // The cast requires the root of the detailview_filtercontainer layout to be a CardView.
        CardView view = (CardView) getView();

        final FontTextView textView = (FontTextView) view.findViewById(R.id.detailview_filtercontainer_content);
        textView.setText(model.getDescription());

        // Without a filter button, the button text and its click stay as the layout defines them.
        if (model.getFilterButton() != null) {
            final FontTextView filterTextView =
                (FontTextView) view.findViewById(R.id.detailview_filtercontainer_button_text);
            filterTextView.setText(model.getFilterButton().label);

            bindClick(view.findViewById(R.id.detailview_filtercontainer_button),
                model.getFilterButton().destination,
                model.getFilterButton().filterParameters,
                gradient,
                container.getContext(),
                tracker);
        }
    }

    /**
     * Wires a FilterClickListener rather than a plain destination click, so the filter parameters
     * travel with the navigation.
     */
    private void bindClick(View view,
        VFDestination destination,
        Map<String, String> filterParameters,
        VFGradient gradient,
        Context context,
        AnalyticsTracker listener) {

        // When the destination is not actionable, no listener is set and the button gets no click
        // from this call.
        if (DestinationNavigator.isActionable(destination)) {
            view.setOnClickListener(
                FilterClickListener.create(context, destination, gradient, listener, filterParameters));
        }
    }
}
