/*
 * Hosts the mix view and the fixed view as the two pages of a ViewPager, with two tabs, a monthly
 * total line and a done button. onFinishInflate inflates both child views and wires all listeners;
 * bind must follow it, as it binds both children with the same options and starting bundle,
 * attaches the pager adapter and opens the page matching isRed. selectedBundle follows whichever
 * page is shown or last clicked: tab clicks, page swipes and row clicks in either child copy that
 * page's bundle and refresh the total. Done passes selectedBundle to the selection listener, and a
 * click on the overlay itself reports dismissal.
 */
package com.ixvoza.android.ui.views.detail.flex;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.flex.FlexBundle;
import com.ixvoza.android.pojo.flex.FlexBundleOptions;

public class FlexSelectBundleOverlayView extends RelativeLayout implements
		View.OnClickListener {

	private FlexBundle selectedBundle;
	private FlexSelectBundleFlexView mixView;
	private FlexSelectBundleFlexRedView fixedView;

	private ViewPager pager;

	private View mixTab;
	private View fixedTab;

	private TextView doneButton;
	private TextView totalAmountView;
	private String[] tabTitles;

	private SelectionListener selectionListener;

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	public FlexSelectBundleOverlayView(Context context) {
		super(context);
	}

	public FlexSelectBundleOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlexSelectBundleOverlayView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View view) {
		if (view == doneButton) {
			selectionListener.onBundleConfirmed(selectedBundle);
		} else if (view == this) {
			selectionListener.onDismissed();
		} else if (view == mixTab) {
			mixTab.setSelected(true);
			fixedTab.setSelected(false);
			pager.setCurrentItem(0);
			// Switching tabs copies the bundle held by the page now shown, so the total always
			// reflects the visible page.
			selectedBundle = mixView.getSelectedFlexBundle();
			updateTotalAmount();
		} else if (view == fixedTab) {
			mixTab.setSelected(false);
			fixedTab.setSelected(true);
			pager.setCurrentItem(1);
			selectedBundle = fixedView.getSelectedFlexBundle();
			updateTotalAmount();
		}
	}

	/**
	 * Formats priceF into the monthly-amount string; selectedBundle must be non-null here, which
	 * bind and the tab and page handlers rely on.
	 */
	public void updateTotalAmount() {
		totalAmountView.setText(getResources().getString(
				R.string.flex_select_totalmontly_amount,
				selectedBundle.priceF));

		totalAmountView.setVisibility(View.VISIBLE);
	}

	public interface SelectionListener {
		public void onBundleConfirmed(FlexBundle selectedBundle);

		public void onDismissed();
	}

	public FlexBundle getSelectedBundle() {
		return selectedBundle;
	}

	public void bind(FlexBundleOptions options, FlexBundle selectedBundle) {
		tabTitles = new String[] {
				getResources().getString(R.string.flex_bundle_mix),
				getResources().getString(R.string.flex_bundle_fixed) };
		this.selectedBundle = selectedBundle;

		// Both children get the same starting bundle; each one marks a row only when the bundle is
		// of its own kind, decided by isRed.
		mixView.bind(options, this.selectedBundle);
		fixedView.bind(options, this.selectedBundle);

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(pageChangeListener);

		// A red bundle opens page 1, the fixed list; any other bundle opens page 0, the mix lists.
		pager.setCurrentItem(this.selectedBundle.isRed ? 1 : 0);

		updateTotalAmount();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (!isInEditMode()) {
			setOnClickListener(this);

			doneButton = (TextView) findViewById(R.id.flex_select_overlay_done);
			doneButton.setOnClickListener(this);

			totalAmountView = (TextView) findViewById(R.id.flex_select_overlay_totalmontly_amount);

			pager = (ViewPager) findViewById(R.id.flex_select_overlay_viewpager);

			// Inflated without a parent; the view is attached to the pager only when the pager
			// adapter instantiates its page.
			mixView = (FlexSelectBundleFlexView) LayoutInflater.from(
					getContext()).inflate(R.layout.flex_selectbundle_flex_view,
					null);

			mixView.setOnItemClickedListener(new FlexSelectBundleFlexView.ItemSelectedListener(){
				@Override
				public void onItemSelected() {
					selectedBundle = mixView.getSelectedFlexBundle();
					updateTotalAmount();
				}
				
			});

			fixedView = (FlexSelectBundleFlexRedView) LayoutInflater.from(
					getContext()).inflate(
					R.layout.flex_selectbundle_flexred_view, null);

			fixedView.setItemListener(new FlexSelectBundleFlexRedView.ItemSelectedListener() {
				@Override
				public void onItemSelected() {
					selectedBundle = fixedView.getSelectedFlexBundle();
					updateTotalAmount();
				}
			});
			
			fixedTab = findViewById(R.id.flex_select_fixedbundle);
			fixedTab.setOnClickListener(this);

			mixTab = findViewById(R.id.flex_select_mixbundle);
			mixTab.setOnClickListener(this);
		}
	}

	/**
	 * Returns the two prebuilt child views instead of creating new ones: position 0 is the mix
	 * view and every other position the fixed view, with a count of 2.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RelativeLayout view = null;
			if (position == 0) {
				view = mixView;
			} else {
				view = fixedView;
			}

			// Keeps the tab highlight in step with the current page whenever a page is attached.
			mixTab.setSelected(pager.getCurrentItem() == 0);
			fixedTab.setSelected(pager.getCurrentItem() == 1);

			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the child views themselves, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			container.removeView((View) view);
		}

		@Override
		public int getCount() {
			return 2;
		}
	};
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// The page's bundle is copied only when that child holds one; otherwise the total and
			// the tab highlight stay as they were.
			if (position == 0) {
				if (mixView.getSelectedFlexBundle() != null) {
					selectedBundle = mixView.getSelectedFlexBundle();
					updateTotalAmount();
					
					mixTab.setSelected(true);
					fixedTab.setSelected(false);
				}
			} else if (position == 1) {
				if (fixedView.getSelectedFlexBundle() != null) {
					selectedBundle = fixedView.getSelectedFlexBundle();
					updateTotalAmount();
					
					mixTab.setSelected(false);
					fixedTab.setSelected(true);
				}
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

}
