/*
 * Renders a card-list text item. createView inflates a FontTextView layout, binds it and calls
 * updateContent. updateContent writes the model's content through TextBinder and then binds the
 * view and the model again with the stored container, gradient and tracker.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewCardListText;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.TextBinder;

public class CardListTextPresenter extends DetailViewRenderer<DetailViewCardListText> {

    @Override
    public View createView(ViewGroup container,
        LayoutInflater inflater,
        DetailViewCardListText model,
        VFGradient gradient,
        AnalyticsTracker tracker) {
        View view = inflater.inflate(R.layout.detailview_cardlist_text, container, false);
        bind(view, model, container, gradient, tracker);
        updateContent(model);
        return view;
    }

    @Override
    public void updateContent(DetailViewCardListText model) {
        super.updateContent(model);

        FontTextView view = (FontTextView) getView();
        TextBinder.bindText(view, model.getContent());

        // Binds the view again with this model, so each update passes the current model to the
        // base renderer.
        bind(view, model, container, gradient, tracker);
    }

    @Override
    public void release() {

    }
}
