/*
 * Renders a detail-view button. createView inflates the button layout, hands the view and its
 * context to the base renderer through bind, and then calls updateContent. updateContent sets the
 * label text and the color, and binds a click that goes to the model's destination.
 */
package com.ixvoza.android.ui.detailview.items;

import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewButton;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.TextBinder;

public class ButtonPresenter extends DetailViewRenderer<DetailViewButton> {

    @Override
    public View createView(ViewGroup container,
        LayoutInflater inflater,
        DetailViewButton model,
        VFGradient gradient,
        AnalyticsTracker tracker) {
        View view = inflater.inflate(R.layout.detailview_button, container, false);
        // bind runs first because updateContent reads getView(), container, gradient and tracker,
        // which this call supplies.
        bind(view, model, container, gradient, tracker);
        updateContent(model);
        return view;
    }

    @Override
    public void updateContent(DetailViewButton model) {
        super.updateContent(model);
        // The layout root must be an AppCompatButton, or this cast throws ClassCastException.
        AppCompatButton buttonView = (AppCompatButton) getView();
        TextBinder.bindText(buttonView, model.getLabel());
        ColorUtils.applyColor(buttonView, model.getColor());
        // This runs on every updateContent, so the click always follows the destination of the
        // current model.
        DestinationNavigator
            .bindClick(buttonView, model.getDestination(), gradient, container.getContext(), tracker);
    }

    @Override
    public void release() {

    }
}
