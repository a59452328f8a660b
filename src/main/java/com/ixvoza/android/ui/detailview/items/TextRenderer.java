/*
 * Renders a plain text block by binding the model's content into a FontTextView, and records each
 * new model as current.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewText;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.TextBinder;

public class TextRenderer extends DetailViewRenderer<DetailViewText> {
    @Override
    public View createView(ViewGroup parentView,
                           LayoutInflater inflater,
                           DetailViewText model,
                           VFGradient gradient,
                           AnalyticsTracker tracker) {
        View result = inflater.inflate(R.layout.detailview_text, parentView, false);
        bind(result, model, parentView, gradient, tracker);
        updateContent(model);

        return result;
    }

    @Override
    public void release() { }

    @Override
    public void updateContent(DetailViewText model) {
        super.updateContent(model);

        FontTextView container = (FontTextView) getView();
        TextBinder.bind(container, model.getContent());

        // Rebinding stores the model passed here, so getModel and getContainerId reflect the
        // latest update rather than the model given to createView.
        bind(container, model, this.container, gradient, tracker);
    }
}
