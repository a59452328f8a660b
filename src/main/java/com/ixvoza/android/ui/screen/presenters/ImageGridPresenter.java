/*
 * Builds a vertical column of two-item horizontal rows from the grid's items. Each item is an
 * inflated tile with an optional loaded image, a label and a click destination. ensureRow tracks
 * the open row in currentRow and starts new rows as needed, and addItem appends each tile to that
 * row. The whole column starts transparent, and applyAlpha either shows it at once or fades it in.
 */
package com.ixvoza.android.ui.screen.presenters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.VFGridItem;
import com.ixvoza.android.pojo.screen.ScreenViewImageGrid;
import com.ixvoza.android.util.ImageBinder;
import com.ixvoza.android.util.TextBinder;

public class ImageGridPresenter extends ContainerPresenter<ScreenViewImageGrid> {

    /**
     * This is the row that receives items. addItem inflates into it and appends to it, so
     * ensureRow must run before each addItem.
     */
    private LinearLayout currentRow = null;

    @Override
    View createView(ViewGroup parent, LayoutInflater inflater, ScreenViewImageGrid gridItem, VFGradient gradient, AnalyticsTracker tracker) {
        LinearLayout gridItemRoot = new LinearLayout(parent.getContext());
        gridItemRoot.setOrientation(LinearLayout.VERTICAL);

        for (VFGridItem item : gridItem.getItems()) {
            // With 5 items, the rows hold 2, 2 and 1 tiles, because a new row starts each time the
            // open one reaches two children.
            ensureRow(gridItemRoot);
            addItem(inflater, item, gradient, tracker);
        }

        gridItemRoot.setAlpha(0f);
        return gridItemRoot;
    }

    @Override
    public int applyAlpha(boolean isAnimated, int currentDelay) {
        if (!isAnimated) {
            rootView.setAlpha(1f);
            currentDelay = 0;
        } else {
            currentDelay = fadeIn(currentDelay, rootView);
        }
        return currentDelay;
    }

    // Starts a new horizontal row when there is none yet or the current one holds two items
    private void ensureRow(ViewGroup root) {
        if (currentRow == null || currentRow.getChildCount() == 2) {
            currentRow = new LinearLayout(root.getContext());
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(currentRow);
        }
    }

    private void addItem(LayoutInflater inflater, VFGridItem item, VFGradient gradient, AnalyticsTracker tracker) {
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.screenview_gridimage_item, currentRow, false);
        // The image loads only for a non-empty image value. Otherwise the layout's image view is
        // left untouched.
        if (!TextUtils.isEmpty(item.image)) {
            TFImageView imageView = ButterKnife.findById(itemView, R.id.generic_gridimage_item_icon);
            ImageBinder.loadImage(imageView, item.image);
        }
        TextView labelLabel = ButterKnife.findById(itemView, R.id.generic_gridimage_item_label);
        TextBinder.setText(labelLabel, item.label);
        DestinationNavigator.bindClick(itemView, item.destination, gradient, currentRow.getContext(), tracker);
        currentRow.addView(itemView);
    }
}
