/*
 * Shows the fixed bundles from the options in a single list and keeps track of which one the user
 * picked. bind stores the options and the starting bundle, then populateList builds the adapter,
 * wires row clicks and marks the starting row; bind must run after inflation because bundleList is
 * only looked up in onFinishInflate. A click stores the clicked bundle, marks its row and calls
 * the item listener, which must be set beforehand.
 */
package com.ixvoza.android.ui.views.detail.flex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.flex.FlexBundle;
import com.ixvoza.android.pojo.flex.FlexBundleOptions;

public class FlexSelectBundleFlexRedView extends RelativeLayout {

	private FlexBundleOptions options;
	private com.ixvoza.android.adapters.FlexBundleAdapter adapter;
	private ListView bundleList;
	private FlexBundle selectedBundle;
	private ItemSelectedListener itemListener;

	public void setItemListener(ItemSelectedListener itemListener) {
		this.itemListener = itemListener;
	}

	public FlexSelectBundleFlexRedView(Context context) {
		super(context);
	}

	public FlexSelectBundleFlexRedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlexSelectBundleFlexRedView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void bind(FlexBundleOptions options, FlexBundle selectedBundle) {
		this.options = options;
		this.selectedBundle = selectedBundle;
		populateList();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bundleList = (ListView) findViewById(R.id.flex_select_bundle_flex_redlist);
	}

	private void populateList() {
		adapter = new com.ixvoza.android.adapters.FlexBundleAdapter(getContext(),
				options.fixedBundles);
		bundleList.setAdapter(adapter);
		bundleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedBundle = (FlexBundle) adapter.getItem(position);
				adapter.setSelectedPosition(position);
				itemListener.onItemSelected();
			}
		});
		
		// Only a red bundle is searched for among the fixed bundles; for any other bundle this
		// code marks no row, yet selectedBundle still holds the passed bundle and is what
		// getSelectedFlexBundle returns.
		if (selectedBundle.isRed) {
			int i = 0;
			for (FlexBundle bundle : options.fixedBundles) {
				// Matching uses equals, and if no fixed bundle matches, the loop ends without
				// marking any row.
				if (selectedBundle.equals(bundle)) {
					adapter.setSelectedPosition(i);
					break;
				}
				i++;
			}
		}
	}

	public FlexBundle getSelectedFlexBundle() {
		return selectedBundle;
	}

	public interface ItemSelectedListener {
		public void onItemSelected();
	}

}
