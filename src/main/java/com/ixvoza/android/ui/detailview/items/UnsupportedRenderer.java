/*
 * Shows a fixed placeholder layout for any detail-view model, binding the model but displaying
 * none of its content.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailView;

public class UnsupportedRenderer extends DetailViewRenderer{

    @Override
    public View createView(ViewGroup parentView,
                           LayoutInflater inflater,
                           DetailView model,
                           VFGradient gradient,
                           AnalyticsTracker tracker) {
        View result = inflater.inflate(R.layout.detailview_unsupported, parentView, false);
        // Unlike the other renderers, createView skips updateContent here, so no tracking is
        // reported for this model.
        bind(result, model, parentView, gradient, tracker);

        return result;
    }

    @Override
    public void release() { }
}
