/*
 * Builds a table block from a header and a list of columns. Each column is either an info cell
 * with a caption and contents, or an action cell with one colored button that navigates on click.
 * The kind is chosen per column by whether its action is null. The block starts transparent.
 * applyAlpha shows it at once, or sets the inherited scaleFactor to 1.02 and fades it in.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFTableColumn;
import com.ixvoza.android.pojo.screen.ScreenViewTable;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.TextBinder;

import java.util.List;

public class TablePresenter extends ContainerPresenter<ScreenViewTable> {

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewTable item, VFGradient gradient, AnalyticsTracker tracker) {
        ViewGroup containerView = (ViewGroup) inflater.inflate(R.layout.screenview_table, parent, false);
        addHeader(containerView, item.getHeader());
        addColumns(containerView, inflater, item.getColumns(), gradient, tracker);
        containerView.setAlpha(0f);
        return containerView;
    }

    @Override
    public int applyAlpha(boolean isAnimated, int currentDelay) {
        if (!isAnimated) {
            rootView.setAlpha(1f);
            currentDelay = 0;
        } else {
            // Only the animated path sets scaleFactor. The value stays at 1.02 for later calls on
            // this presenter.
            scaleFactor = 1.02f;
            currentDelay = fadeIn(currentDelay, rootView);
        }
        return currentDelay;
    }

    private void addHeader(ViewGroup root, String header) {
        TextView labelView = ButterKnife.findById(root, R.id.generic_table_header);
        TextBinder.setText(labelView, header, true);
    }

    private void addColumns(ViewGroup view, LayoutInflater inflater, List<VFTableColumn> columns, VFGradient gradient, AnalyticsTracker tracker) {
        LinearLayout columnContainer = (LinearLayout) ButterKnife.findById(view, R.id.generic_table_columns);
        // Columns are appended in list order. An empty list leaves only the header.
        for (VFTableColumn column : columns) {
            if (column.action == null) {
                columnContainer.addView(createInfoColumn(view, inflater, column));
            } else {
                columnContainer.addView(createActionColumn(view, inflater, column, gradient, tracker));
            }
        }
    }

    private View createInfoColumn(ViewGroup root, LayoutInflater inflater, VFTableColumn column) {
        // The column is inflated against the table root for its layout params, but the caller adds
        // it to the columns container.
        ViewGroup columnRoot = (ViewGroup) inflater.inflate(R.layout.screenview_table_info, root, false);
        TextView captionLabel = ButterKnife.findById(columnRoot, R.id.generic_table_info_caption);
        TextBinder.setText(captionLabel, column.caption);

        TextView contentLabel = ButterKnife.findById(columnRoot, R.id.generic_table_info_contents);
        TextBinder.setText(contentLabel, column.contents);

        return columnRoot;
    }

    private View createActionColumn(ViewGroup root, LayoutInflater inflater, VFTableColumn column, VFGradient gradient, AnalyticsTracker tracker) {
        ViewGroup columnRoot = (ViewGroup) inflater.inflate(R.layout.screenview_table_action, root, false);

        android.support.v7.widget.AppCompatButton actionButton = ButterKnife.findById(columnRoot, R.id.generic_table_action);
        // This repeats the caller's null check. A column without an action leaves the button as
        // inflated, with no text, color or click.
        if (column.action != null) {
            TextBinder.setText(actionButton, column.action.label);
            ColorUtils.setBackgroundColor(actionButton, column.action.color);
            DestinationNavigator.bindClick(actionButton, column.action.destination, gradient, root.getContext(), tracker);
        }
        return columnRoot;
    }
}
