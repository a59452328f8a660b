/*
 * Renders a card-list title. createView inflates a FontTextView layout, binds it and calls
 * updateContent. updateContent writes the model's content through TextBinder, applies the model's
 * font size and then binds the view and the model again with the stored container, gradient and
 * tracker.
 */
package com.ixvoza.android.ui.detailview.items;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewCardListTitle;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.TextBinder;

public class CardListTitlePresenter extends DetailViewRenderer<DetailViewCardListTitle> {

    @Override
    public View createView(ViewGroup container,
        LayoutInflater inflater,
        DetailViewCardListTitle model,
        VFGradient gradient,
        AnalyticsTracker tracker) {
        View view = inflater.inflate(R.layout.detailview_cardlist_title, container, false);
        bind(view, model, container, gradient, tracker);
        updateContent(model);
        return view;
    }

    @Override
    public void updateContent(DetailViewCardListTitle model) {
        super.updateContent(model);

        FontTextView view = (FontTextView) getView();
        TextBinder.bindText(view, model.getContent());
        // The font size is applied in density-independent pixels, so a size of 18 keeps the same
        // physical size at any screen density.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.getFontSize());

        // Binds the view again so the base renderer is given the model passed to this update.
        bind(view, model, container, gradient, tracker);
    }

    @Override
    public void release() {

    }
}
