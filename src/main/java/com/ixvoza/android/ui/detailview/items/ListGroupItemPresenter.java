/*
 * Renders an expandable list-group row: a header with a title, a right label and a colored left
 * border, above a DetailViewLayout of option rows. updateContent fills inherited view fields, then
 * bindHeader fills the header. When options exist, bindHeader rebuilds the option rows and wires a
 * ListGroupItemClickListener to the toggle container. Last, the inherited expanded state is synced
 * to the data.
 */
package com.ixvoza.android.ui.detailview.items;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.ListGroupItem;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.detail.DetailViewListGroupItem;
import com.ixvoza.android.ui.detailview.DetailViewLayout;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.ColorUtils;

public class ListGroupItemPresenter extends ExpandablePresenter<DetailViewListGroupItem> {
	/**
	 * Saved in createView before updateContent runs, because bindHeader inflates the option rows
	 * with it.
	 */
	private LayoutInflater inflater;
	private FontTextView rightLabel;

	@Override
	public View createView(ViewGroup container, LayoutInflater inflater, DetailViewListGroupItem info, VFGradient gradient, AnalyticsTracker analyticsTracker) {
		this.inflater = inflater;
		final View layout = inflater.inflate(R.layout.detailview_listgroupitemcontainer, container, false);
		bind(layout, info, container, gradient, analyticsTracker);
		updateContent(info);
		return layout;
	}

	@Override
	public void release() {
	}

	@Override
	public void updateContent(DetailViewListGroupItem info) {
		super.updateContent(info);
		final ViewGroup layout = (ViewGroup)getView();

		// These inherited fields must be assigned before bindHeader, which uses childrenContainer
		// and expandIcon.
		expandIcon = (TFImageView)layout.findViewById(R.id.detailview_listgroupitemcontainer_expandicon);
		childrenContainer = (DetailViewLayout) layout.findViewById(R.id.detailview_listgroupitemcontainer_children_container);
		rightLabel = (FontTextView)layout.findViewById(R.id.detailview_listgroupitemcontainer_rightlabel);
		final ViewGroup toggleContainer = (ViewGroup)layout.findViewById(R.id.detailview_listgroupitemcontainer_toggle_container);

		final View leftBorder = layout.findViewById(R.id.detailview_listgroupitemcontainer_leftborder);
		leftBorder.setBackgroundColor(ColorUtils.parseColor(info.getLeftBorderColor()));

		bindHeader(inflater, layout, toggleContainer, info);

		// setExpanded runs only when the data disagrees with the current state, and with false,
		// where a click passes true. For example, data with isExpanded true on a collapsed row
		// expands it with false as the second argument.
		if (expanded != info.isExpanded())
			setExpanded(info.isExpanded(), false);
	}

	private void bindHeader(LayoutInflater inflater, ViewGroup layout, ViewGroup toggleContainer, DetailViewListGroupItem info) {
		final FontTextView title = (FontTextView)layout.findViewById(R.id.detailview_listgroupitemcontainer_title);

		title.setText(info.getTitle());
		((FontTextView)layout.findViewById(R.id.detailview_listgroupitemcontainer_rightlabel)).setText(info.getRightLabel());

		// Null and empty option lists both take the else branch. No rows are added, no click
		// listener is set, and the expand icon keeps its layout visibility.
		if (info.getListGroupOptions() != null && !info.getListGroupOptions().isEmpty()) {
			// Cleared first, so repeated updates replace the option rows rather than duplicating
			// them.
			childrenContainer.removeAllViews();
			for(int i = 0; i < info.getListGroupOptions().size(); i++)
				addProduct(inflater, childrenContainer, info.getListGroupOptions().get(i));
			toggleContainer.setOnClickListener(ListGroupItemClickListener.create(this));
			expandIcon.setVisibility(View.VISIBLE);
		} else {
			// without options there is no expand icon, so the right label gets the trailing spacing
			final Resources res = layout.getContext().getResources();
			final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)rightLabel.getLayoutParams();
			// Only the right margin is replaced, with view_spacing in pixels; the other three
			// margins keep their current values.
			params.setMargins(params.leftMargin, params.topMargin, res.getDimensionPixelSize(R.dimen.view_spacing), params.bottomMargin);
		}
	}

	private void addProduct(LayoutInflater inflater, LinearLayout container, ListGroupItem product) {
		final LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.detailview_listgroupitemproduct, container, false);

		// A null color leaves the row's border as the layout defines it.
		if (product.leftBorderColor != null) {
			final View leftBorder = layout.findViewById(R.id.detailview_listgroupitemproduct_leftborder);
			leftBorder.setBackgroundColor(ColorUtils.parseColor(product.leftBorderColor));
		}

		final TextView countLabel = (TextView)layout.findViewById(R.id.detailview_listgroupitemproduct_countlabel);
		((TextView)layout.findViewById(R.id.detailview_listgroupitemproduct_title)).setText(product.label);
		countLabel.setText(product.value);
		container.addView(layout);
	}
}
