/*
 * Renders a grid block as a header followed by rows of three tappable tiles, each with a
 * background color, a label, an optional icon and a click destination. createView inflates the
 * layout, stores the gradient and tracker in inherited fields and then calls onBind, which
 * rebuilds every row from the model. The header and each bound tile are collected in views.
 * applyAlpha walks that list in order, so each fade-in starts from the delay the previous one
 * returned.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFGridItem;
import com.ixvoza.android.pojo.screen.ScreenViewGrid;
import com.ixvoza.android.util.IconResolver;
import com.ixvoza.android.util.TextBinder;

import java.util.ArrayList;
import java.util.List;

public class GridPresenter extends ContainerPresenter<ScreenViewGrid> {

    /**
     * Holds the header and bound tiles in the order they were added. It is cleared on each bind so
     * that a rebind does not fade in stale views.
     */
    private final List<View> views = new ArrayList<>();

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewGrid container, VFGradient gradient, AnalyticsTracker tracker) {
        rootView = (ViewGroup) inflater.inflate(R.layout.screenview_grid, parent, false);
        // These are stored before onBind because onBind passes gradient and actionHandler to every
        // tile's click binding.
        this.gradient = gradient;
        this.actionHandler = tracker;
        onBind(container);
        return (ViewGroup) rootView;
    }

    @Override
    public void onBind(ScreenViewGrid grid) {
        super.onBind(grid);
        ViewGroup vg = (ViewGroup) rootView;
        views.clear();
        addHeader(vg, grid.getHeader());

        LinearLayout rows = (LinearLayout) ButterKnife.findById(vg, R.id.generic_grid_rows);
        // Removing old rows first keeps repeated binds from stacking duplicate rows.
        rows.removeAllViews();

        // Three items per row
        for (int i = 0; i < grid.getItems().size(); i += 3) {
            // With 7 items, rows start at 0, 3 and 6. The last row binds only its first slot,
            // since addRow checks the list size before each later slot.
            addRow(rows, LayoutInflater.from(rootView.getContext()), grid, i, gradient, actionHandler);
        }
    }

    @Override
    public int applyAlpha(boolean isAnimated, int currentDelay) {
        // The header fades first and the tiles follow in reading order, each delayed by what the
        // previous fadeIn returned.
        for (View view : views) {
            if (isAnimated) {
                currentDelay = fadeIn(currentDelay, view);
            } else {
                view.setAlpha(1f);
            }
        }
        return currentDelay;
    }

    private void addHeader(ViewGroup parent, String header) {
        TextView headingView = ButterKnife.findById(parent, R.id.generic_grid_header);
        TextBinder.setText(headingView, header, true);
        views.add(headingView);
    }

    private void addRow(ViewGroup parent, LayoutInflater inflater, ScreenViewGrid grid, int i, VFGradient parentGradient, AnalyticsTracker tracker) {
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.screenview_grid_row, parent, false);

        ViewGroup item0 = (ViewGroup) ButterKnife.findById(row, R.id.generic_grid_row_item0);
        VFGridItem item = grid.getItems().get(i);
        bindItem(item0, item, parentGradient, tracker);

        // Slots 1 and 2 are bound only when the list reaches that index. Unbound slots keep
        // whatever visibility the row layout gives them.
        if (grid.getItems().size() > i+1) {
            ViewGroup item1 = (ViewGroup) ButterKnife.findById(row, R.id.generic_grid_row_item1);
            item = grid.getItems().get(i+1);
            bindItem(item1, item, parentGradient, tracker);
        }

        if (grid.getItems().size() > i+2) {
            ViewGroup item2 = (ViewGroup) ButterKnife.findById(row, R.id.generic_grid_row_item2);
            item = grid.getItems().get(i+2);
            bindItem(item2, item, parentGradient, tracker);
        }

        parent.addView(row);
    }

    private void bindItem(ViewGroup rootView, VFGridItem item, VFGradient parentGradient, AnalyticsTracker tracker) {
        rootView.setVisibility(View.VISIBLE);
        // The tile is made visible but transparent so that applyAlpha can fade it in later.
        rootView.setAlpha(0f);
        views.add(rootView);

        rootView.setBackground(IconResolver.getBackground(rootView.getContext(), item.color));
        TextView labelLabel = ButterKnife.findById(rootView, R.id.generic_grid_item_text);
        TextBinder.setText(labelLabel, item.label);
        DestinationNavigator.bindClick(rootView, item.destination, parentGradient, rootView.getContext(), tracker);
        // The icon is set only when a name is given and it resolves to a positive resource id.
        // Otherwise the layout's icon is left as it is.
        if (!TextUtils.isEmpty(item.icon) && IconResolver.resolve(item.icon) > 0) {
            ImageView icon = ButterKnife.findById(rootView, R.id.generic_grid_item_icon);
            icon.setImageResource(IconResolver.resolve(item.icon));
        }
    }
}
