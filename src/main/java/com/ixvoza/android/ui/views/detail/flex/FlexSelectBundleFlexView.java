/*
 * Lets the user build a mixed bundle by picking one voice option and one data option from two
 * lists, then maps that pair onto the first matching entry of options.mixBundles. bind stores the
 * options and the starting bundle and fills both lists; onFinishInflate fills them too, but only
 * when options were already set. Each row click marks its row, defaults the other list to its
 * first row when nothing is chosen there, recomputes selectedBundle and calls the click listener,
 * which must be set before any click.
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
import com.ixvoza.android.pojo.flex.FlexValueBundle;

public class FlexSelectBundleFlexView extends RelativeLayout {

	private FlexBundleOptions options;
	private FlexBundle selectedBundle;
	
	private com.ixvoza.android.adapters.FlexValueBundleAdapter dataAdapter;
	private com.ixvoza.android.adapters.FlexValueBundleAdapter voiceAdapter;

	private ListView voiceList;
	private ListView dataList;

	private ItemSelectedListener itemClickedListener;

	public FlexSelectBundleFlexView(Context context) {
		super(context);
	}

	public FlexSelectBundleFlexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlexSelectBundleFlexView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setOnItemClickedListener(ItemSelectedListener listener) {
		this.itemClickedListener = listener;
	}

	public void bind(FlexBundleOptions options, FlexBundle selectedBundle) {
		this.options = options;
		this.selectedBundle = selectedBundle;

		populateLists();
	}

	public FlexBundle getSelectedFlexBundle() {
		return selectedBundle;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		voiceList = (ListView) findViewById(R.id.flex_select_bundle_flex_voice);
		dataList = (ListView) findViewById(R.id.flex_select_bundle_flex_data);

		// Skipped in the layout editor; options is normally still null at inflation, so the lists
		// are filled later by bind.
		if (!isInEditMode()) {
			if (options != null) {
				populateLists();
			}
		}
	}

	private void populateLists() {

		// -- Populates the Voice list
		voiceAdapter = new com.ixvoza.android.adapters.FlexValueBundleAdapter(getContext(),
				options.flexVoiceBundles,
				R.drawable.selector_flex_selectbundle_listitem_yellow);

		voiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				voiceAdapter.setSelectedPosition(position);

				// A value of -1 is taken as no row chosen in the data list, so row 0 is marked to
				// give updateSelectedBundle a pair; for example, clicking voice row 2 with no data
				// pick looks up the mix for voice 2 and data 0.
				if (dataAdapter.getSelectedPosition() == -1) {
					dataAdapter.setSelectedPosition(0);
				}
				
				updateSelectedBundle();
				itemClickedListener.onItemSelected();
			}
		});

		voiceList.setAdapter(voiceAdapter);

		// -- Populates the Data list
		dataAdapter = new com.ixvoza.android.adapters.FlexValueBundleAdapter(getContext(),
				options.flexDataBundles,
				R.drawable.selector_flex_selectbundle_listitem_purple);

		dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dataAdapter.setSelectedPosition(position);

				// Same defaulting as in the voice list, mirrored: without a voice pick, voice row
				// 0 is paired with the clicked data row.
				if (voiceAdapter.getSelectedPosition() == -1) {
					voiceAdapter.setSelectedPosition(0);
				}
				
				updateSelectedBundle();
				itemClickedListener.onItemSelected();
			}
		});

		dataList.setAdapter(dataAdapter);

		// Rows are pre-marked only for a non-red bundle; each list marks the first entry whose
		// match method accepts the starting bundle, and a list with no match keeps no row marked.
		if (!selectedBundle.isRed) {
			for (int i = 0; i < options.flexVoiceBundles.size(); i++) {
				if (options.flexVoiceBundles.get(i).matchesFlexVoiceBundle(
						selectedBundle)) {
					voiceAdapter.setSelectedPosition(i);
					break;
				}

			}

			for (int i = 0; i < options.flexDataBundles.size(); i++) {
				if (options.flexDataBundles.get(i).matchesFlexDataBundle(
						selectedBundle)) {
					dataAdapter.setSelectedPosition(i);
					break;
				}

			}
		}
	}

	/**
	 * Looks up the items at both marked rows; if either lookup yields null it logs a warning and
	 * leaves selectedBundle unchanged. Otherwise it takes the first mix bundle that matches both
	 * the voice and the data item, and if none matches it logs the same warning and keeps the
	 * previous bundle.
	 */
	private void updateSelectedBundle() {
		FlexValueBundle selectedVoiceBundle = voiceAdapter.getItem(voiceAdapter
				.getSelectedPosition());
		FlexValueBundle selectedDataBundle = dataAdapter
				.getItem(dataAdapter.getSelectedPosition());

		if (selectedVoiceBundle == null || selectedDataBundle == null) {
			com.core.app.log.util.Logger.warn("Flex", "Selected bundle not found.");
			return;
		}

		for (FlexBundle bundle : options.mixBundles) {
			if (selectedVoiceBundle.matchesFlexVoiceBundle(bundle) && selectedDataBundle.matchesFlexDataBundle(bundle)) {
				selectedBundle = bundle;
				return;
			}
		}

		com.core.app.log.util.Logger.warn("Flex", "Selected bundle not found.");

	}

	public interface ItemSelectedListener {
		public void onItemSelected();
	}

}
