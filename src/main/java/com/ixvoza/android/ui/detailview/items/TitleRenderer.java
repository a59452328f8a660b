/*
 * Renders a heading whose text and font size both come from the model, and records each new model
 * as current.
 */
package com.ixvoza.android.ui.detailview.items;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewTitle;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.TextBinder;

public class TitleRenderer extends DetailViewRenderer<DetailViewTitle> {
    @Override
    public View createView(ViewGroup parentView,
                           LayoutInflater inflater,
                           DetailViewTitle model,
                           VFGradient gradient,
                           AnalyticsTracker tracker) {
        View result = inflater.inflate(R.layout.detailview_title, parentView, false);
        bind(result, model, parentView, gradient, tracker);
        updateContent(model);

        return result;
    }

    @Override
    public void release() { }

    @Override
    public void updateContent(DetailViewTitle model) {
        super.updateContent(model);

        FontTextView container = (FontTextView) getView();
        TextBinder.bind(container, model.getContent());
        // The size is read in density-independent pixels, so a model font size of 20 appears as
        // 20dp at any screen density.
        container.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.getFontSize());

        // Rebinding records this model as current, so getModel matches the latest update.
        bind(container, model, this.container, gradient, tracker);
    }
}
