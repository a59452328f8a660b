/*
 * Renders a nested table view by handing the model's containers and the tracker to a
 * DetailViewLayout, which builds the inner views. After each update, the layout's presenters
 * become this renderer's children, so code that walks getChildren reaches the nested renderers.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewTableView;
import com.ixvoza.android.ui.detailview.DetailViewLayout;

public class TableViewRenderer extends DetailViewRenderer<DetailViewTableView> {
    @Override
    public View createView(ViewGroup parentView,
                           LayoutInflater inflater,
                           DetailViewTableView model,
                           VFGradient gradient,
                           AnalyticsTracker tracker) {
        View result = inflater.inflate(R.layout.detailview_tableview, parentView, false);
        bind(result, model, parentView, gradient, tracker);
        updateContent(model);
        return result;
    }

    @Override
    public void release() { }

    @Override
    public void updateContent(DetailViewTableView model) {
        super.updateContent(model);

        DetailViewLayout tableView = (DetailViewLayout) getView();
        tableView.setViews(model.getContainers(), tracker);

        // Replaces any earlier children with the presenters built for the new containers.
        setChildren(tableView.getPresenters());
    }
}
