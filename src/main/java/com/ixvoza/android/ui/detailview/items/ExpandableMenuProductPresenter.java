/*
 * Renders a product row inside an expandable menu. createView inflates the row, lets addBorders
 * wrap it, then binds and fills it. updateContent colors the left border when a color is given and
 * sets the title in a bold or normal typeface. It shows a non-null caption, sets the right label,
 * shows or hides the count label, and binds the row's click to the model's destination.
 */
package com.ixvoza.android.ui.detailview.items;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.messaging.TypefaceCache;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewExpandableMenuProduct;
import com.ixvoza.android.util.ColorUtils;

public class ExpandableMenuProductPresenter extends DetailViewRenderer<DetailViewExpandableMenuProduct> {

    @Override
    public View createView(ViewGroup container,
        LayoutInflater inflater,
        DetailViewExpandableMenuProduct model,
        VFGradient gradient,
        AnalyticsTracker tracker) {
        View view = inflater.inflate(R.layout.detailview_expandablemenuproduct, container, false);
        // addBorders returns the view to use, so the result is reassigned, and that view is the
        // one bound and returned.
        view = addBorders(view, model.getBorders());
        bind(view, model, container, gradient, tracker);
        updateContent(model);
        return view;
    }

    @Override
    public void updateContent(DetailViewExpandableMenuProduct model) {
        super.updateContent(model);
        // The bound root, whether inflated or wrapped, is cast to a ViewGroup for the id lookups.
        final ViewGroup view = (ViewGroup) getView();
        if (model.getLeftBorderColor() != null) {
            view.findViewById(R.id.detailview_expandablemenuproductcontainer_leftborder)
                .setBackgroundColor(ColorUtils.parseColor(model.getLeftBorderColor()));
        }
        final TextView title =
            (TextView) view.findViewById(R.id.detailview_expandablemenuproductcontainer_title);
        title.setText(model.getTitle());
        // The model's bold flag picks Typeface.BOLD or Typeface.NORMAL, and the cached typeface
        // for that style is applied.
        title.setTypeface(TypefaceCache.getInstance().getTypeface(model.isTitleBold() ? Typeface.BOLD : Typeface.NORMAL));
        if (model.getCaption() != null) {
            final TextView caption =
                (TextView) view.findViewById(R.id.detailview_expandablemenuproductcontainer_caption);
            caption.setText(model.getCaption());
            caption.setVisibility(View.VISIBLE);
        }
        TextView rightLabel =
            (TextView) view.findViewById(R.id.detailview_expandablemenuproductcontainer_rightlabel);
        rightLabel.setText(model.getRightLabel());
        TextView countLabel =
            (TextView) view.findViewById(R.id.detailview_expandablemenuproductcontainer_countlabel);
        // A null or empty count label hides the count view; any other text shows it.
        if (model.getCountLabel() != null && !model.getCountLabel().isEmpty()) {
            countLabel.setText(model.getCountLabel());
            countLabel.setVisibility(View.VISIBLE);
        } else {
            countLabel.setVisibility(View.GONE);
        }

        // Unlike CardListProductPresenter, this row has no expand icon, and the whole row gets the
        // click.
        DestinationNavigator
            .bindClick(view, model.getDestination(), gradient, container.getContext(), tracker);
    }

    @Override
    public void release() {

    }
}
