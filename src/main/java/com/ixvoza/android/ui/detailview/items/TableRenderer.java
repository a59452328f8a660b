/*
 * Renders a table model as a vertical stack of rows, each with a left and a right label.
 * createView inflates the table layout, binds it and fills it through updateContent, which can
 * also be called later with a new model.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.DetailTableRow;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewTable;
import com.ixvoza.android.util.TextBinder;

public class TableRenderer extends DetailViewRenderer<DetailViewTable> {

    /**
     * Kept from createView because updateContent inflates the rows after it.
     */
    private LayoutInflater inflater;

    @Override
    public View createView(ViewGroup parentView,
                           LayoutInflater inflater,
                           DetailViewTable model,
                           VFGradient gradient,
                           AnalyticsTracker tracker) {
        this.inflater = inflater;
        View result = inflater.inflate(R.layout.detailview_table, parentView, false);
        bind(result, model, parentView, gradient, tracker);
        updateContent(model);
        return result;
    }

    @Override
    public void release() { }

    @Override
    public void updateContent(DetailViewTable model) {
        super.updateContent(model);

        ViewGroup table = (ViewGroup) getView();
        // Old rows are dropped first, so repeated updates do not append duplicates.
        table.removeAllViews();

        for (DetailTableRow row : model.getRows()) {
            table.addView(createRowView(table, inflater, row));
        }
    }

    private View createRowView(ViewGroup container, LayoutInflater inflater, DetailTableRow row) {
        ViewGroup result = (ViewGroup) inflater.inflate(R.layout.detailview_table_row, container, false);
        TextBinder.bind((TextView) result.findViewById(R.id.detailview_table_row_left), row.leftLabel);
        TextBinder.bind((TextView) result.findViewById(R.id.detailview_table_row_right), row.rightLabel);

        return result;
    }
}
