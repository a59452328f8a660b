/*
 * Renders a teaser card with a title, an optional header button and a list of link rows, and makes
 * the whole card navigate to the model's destination. When the header button has a title, tapping
 * it opens a confirmation dialog. The dialog reports tracking when it opens and when it is
 * cancelled, and navigates on confirm. updateContent rebuilds the links each time, so it can be
 * called again with a new model.
 */
package com.ixvoza.android.ui.detailview.items;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.DetailLink;
import com.ixvoza.android.pojo.VFConfirmButton;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewTeaser;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.IconResolver;
import com.ixvoza.android.util.TextBinder;

public class TeaserRenderer extends DetailViewRenderer<DetailViewTeaser> {

    /**
     * Kept from createView for inflating link rows in updateContent.
     */
    private LayoutInflater inflater;

    @Override
    public View createView(ViewGroup parentView,
                           LayoutInflater inflater,
                           DetailViewTeaser model,
                           VFGradient gradient,
                           AnalyticsTracker tracker) {
        this.inflater = inflater;
        View result = inflater.inflate(R.layout.detailview_teaser, parentView, false);
        bind(result, model, parentView, gradient, tracker);
        updateContent(model);

        return result;
    }

    @Override
    public void release() { }

    @Override
    public void updateContent(DetailViewTeaser model) {
        super.updateContent(model);

        // This local shadows the container field. TeaserRenderer.this.container below is the
        // parent view group passed to createView, and it is used only for its context.
        final CardView container = (CardView) getView();

        // A null or empty colour leaves the card background set by the layout.
        if(!TextUtils.isEmpty(model.getBgColor())){
            container.setCardBackgroundColor(ColorUtils.parseColor(model.getBgColor()));
        }
        TextBinder.bind((TextView)container.findViewById(R.id.detailview_teaser_title), model.getTitle());

        TextView vPrice = (TextView)container.findViewById(R.id.detailview_teaser_price);
        // Without a header button, the price view is hidden.
        if(model.getHeaderButton() == null){
            vPrice.setVisibility(View.GONE);
        } else {
            final VFConfirmButton button = model.getHeaderButton();
            vPrice.setVisibility(View.VISIBLE);
            TextBinder.bind(vPrice, button.label, true);
            vPrice.setBackground(IconResolver.getBackground(this.container.getContext(), button.color));
            vPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button without a title does nothing on tap, not even tracking.
                    if(button.title != null){
                        tracker.trackTracking(button.trackingOpenDialog);
                        // Cancelling by back press or outside touch and pressing the negative
                        // button both report trackingCancel. The positive button hands navigation
                        // to DestinationNavigator.
                        new AlertDialog.Builder(TeaserRenderer.this.container.getContext())
                                .setTitle(button.title)
                                .setMessage(button.confirmationText)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        tracker.trackTracking(button.trackingCancel);
                                    }
                                })
                                .setNegativeButton(button.labelCancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tracker.trackTracking(button.trackingCancel);
                                    }
                                })
                                .setPositiveButton(button.labelConfirm, DestinationNavigator.clickListener(button.destination, gradient, TeaserRenderer.this.container.getContext(), tracker))
                                .show();
                    }
                }
            });
        }

        LinearLayout vLinks = (LinearLayout)container.findViewById(R.id.detailview_teaser_links);
        // Clearing first keeps repeated updates from duplicating link rows.
        vLinks.removeAllViews();

        if(model.getItems() == null || model.getItems().isEmpty()){
            vLinks.setVisibility(View.GONE);
        } else {
            vLinks.setVisibility(View.VISIBLE);
            for(DetailLink link : model.getItems()) {
                // The chevron depends on the card's destination, not on the link, so either every
                // link row shows it or none does.
                boolean chevron = model.getDestination() != null;
                vLinks.addView(createLinkView(inflater, vLinks, link, chevron));
            }
        }

        // The click is bound to the whole card, not to single links.
        DestinationNavigator.bindClick(container, model.getDestination(), gradient, this.container.getContext(), tracker);
    }

    private View createLinkView(LayoutInflater inflater, LinearLayout parentView, DetailLink link, boolean chevron) {
        LinearLayout result = (LinearLayout)inflater.inflate(R.layout.detailview_teaser_link, parentView, false);
        TextView vSubtitle = (TextView)result.findViewById(R.id.detailview_teaser_subtitle);
        TextBinder.bind(vSubtitle, link.label);

        View vChevron = result.findViewById(R.id.detailview_teaser_chevron);
        vChevron.setVisibility(chevron? View.VISIBLE : View.GONE);
        // Links without a colour keep the text colour from the layout.
        if(link.color != null){
            vSubtitle.setTextColor(ColorUtils.parseColor(link.color));
        }

        return result;
    }
}
