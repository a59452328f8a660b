/*
 * Renders a button that asks for confirmation before it navigates. It uses the same layout as the
 * plain button and sets the label and color the same way. Instead of binding a direct navigation
 * click, it attaches a ConfirmationClickListener built from this presenter and the current model.
 */
package com.ixvoza.android.ui.detailview.items;

import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewConfirmationButton;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.TextBinder;

public class ConfirmationButtonPresenter extends DetailViewRenderer<DetailViewConfirmationButton> {

    @Override
    public View createView(ViewGroup container,
        LayoutInflater inflater,
        DetailViewConfirmationButton model,
        VFGradient gradient,
        AnalyticsTracker tracker) {
        View view = inflater.inflate(R.layout.detailview_button, container, false);
        bind(view, model, container, gradient, tracker);
        updateContent(model);
        return view;
    }

    @Override
    public void updateContent(DetailViewConfirmationButton model) {
        super.updateContent(model);
        // The cast requires the root of the detailview_button layout to be an AppCompatButton.
        AppCompatButton buttonView = (AppCompatButton) getView();
        TextBinder.bindText(buttonView, model.getLabel());
        ColorUtils.applyColor(buttonView, model.getColor());
        // A new listener is created on each update, so the dialog always shows the texts of the
        // model passed here.
        buttonView.setOnClickListener(ConfirmationClickListener.create(this, model));
    }

    @Override
    public void release() {

    }
}
