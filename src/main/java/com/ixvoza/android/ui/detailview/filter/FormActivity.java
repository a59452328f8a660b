/*
 * Shows a server-defined form. onCreate reads the title, gradient and API path from the Intent
 * extras that createIntent writes, then loadForm shows a skeleton and requests the form with this
 * activity as the Retrofit callback. onResponse and onFailure stop the skeleton and hand the
 * result to FormResponseHandler or FormErrorHandler, which either fill the form and record the
 * submit id, destination and data source ids here, or show an error. A click on the submit button
 * gathers the matching inputs and opens the next detail screen; any other click reloads the form.
 * Only the latest request is kept in pendingCall.
 */
package com.ixvoza.android.ui.detailview.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.FormResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.detailview.DetailViewLayout;
import com.ixvoza.android.ui.detailview.DetailViewInput;
import com.ixvoza.android.ui.detailview.items.DetailViewRenderer;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.ColorUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FormActivity extends BaseActivity implements View.OnClickListener, retrofit2.Callback<ApiResponse<FormResponse>> {

	ApiClient networkClient;

	@BindView (R.id.detail_filter_view_container) FrameLayout mViewRoot;
	@BindView (R.id.detail_filter_view_layout) DetailViewLayout mContainer;
	@BindView (R.id.detail_filter_view_filter_button) DetailViewLayout mFilterButton;
	@BindView (R.id.detail_filter_view_error) DetailViewLayout mErrorContainer;

	AnalyticsTracker tracker;
	Gson gson;
	LocalizationManager stringProvider;

	/**
	 * These stay unset until FormResponseHandler fills them from a successful response, and
	 * showLoader relies on them.
	 */
	VFDestination destination;
	List<String> dataSourceIds;
	int submitButtonId;

	/**
	 * Handle of the latest form request. It is cancelled before a new request replaces it and when
	 * the activity is destroyed.
	 */
	private RequestHandle pendingCall = null;
	private SkeletonView skeletonView;
	private final SkeletonView.SkeletonType skeletonMode = SkeletonView.SkeletonType.filter;

	/**
	 * The extras written here are the ones onCreate, applyGradient and loadForm read back. The
	 * filter-extras map is not set here; if it is absent, loadForm sends an empty parameter map.
	 */
	public static Intent createIntent (Context context, VFDestination destination) {
		Intent intent = new Intent(context, FormActivity.class);
		intent.putExtra("com.ixvoza.android.detailview.filter.apipath", destination.usecase.getValueForKey("url"));
		intent.putExtra("com.ixvoza.android.detailview.filter.title", destination.usecase.getValueForKey("title"));
		intent.putExtra("com.ixvoza.android.detailview.filter.colors", destination.colors);
		return intent;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs before setContentView and loadForm, so networkClient, tracker and
		// stringProvider are set before the request starts.
		AppComponentHolder.getComponent().inject(this);
		setContentView(R.layout.activity_form);

		setTitle(getIntent().getStringExtra("com.ixvoza.android.detailview.filter.title"));

		applyGradient();
		loadForm();
	}

	@Override
	protected void onDestroy () {
		if (pendingCall != null) {
			pendingCall.cancel();
		}
		super.onDestroy();
	}

	private void applyGradient () {
		// The colors extra is required, since gradient.bgBottom is read without a null check.
		gradient = getIntent().getParcelableExtra("com.ixvoza.android.detailview.filter.colors");
		ColorUtils.applyGradient(this, gradient);
		mContainer.setGradient(gradient);
		setSpinnerColor(gradient.bgBottom);
	}

	private void loadForm () {
		// The skeleton goes up and any earlier request is cancelled first, so a reload replaces
		// the request in flight instead of adding a second one.
		showSkeleton();
		if (pendingCall != null) {
			pendingCall.cancel();
		}
		mContainer.setVisibility(View.VISIBLE);
		mErrorContainer.setVisibility(View.GONE);

		String url = getIntent().getStringExtra("com.ixvoza.android.detailview.filter.apipath");
		Map<String, String> map;
		Serializable extra = getIntent().getSerializableExtra("com.ixvoza.android.helpers.destination.key_filter_extras");
		// Only a HashMap extra is used as request parameters; anything else, including no extra at
		// all, falls back to an empty map.
		if (extra instanceof HashMap) {
			map = (Map<String, String>) extra;
			pendingCall = networkClient.getFormAtPath(url, map, this);
		} else {
			pendingCall = networkClient.getFormAtPath(url, new HashMap<String, String>(), this);
		}
	}

	private void showSkeleton () {
		// The skeleton view is created and added to the root only once and is reused on later
		// reloads, where only its animation restarts.
		if (skeletonView == null) {
			skeletonView = new SkeletonView(this);
			skeletonView.setType(this, skeletonMode);
			mViewRoot.addView(skeletonView);
		}
		skeletonView.startAnimation();
	}

	void showLoader () {
		// Needs a prior successful load, since destination and dataSourceIds come from
		// FormResponseHandler; the collected inputs travel with the destination into the next
		// activity.
		destination.updateContainerParameters = collectFilterParameters();
		Intent intent = DestinationNavigator.createIntent(this, destination, gradient, tracker);
		ActivityResultHelper.startDetailActivity(this, intent, destination);
	}

	// Gathers the entered values of the form fields that belong to the requested data sources
	private HashMap<String, String> collectFilterParameters () {
		HashMap<String, String> out = new HashMap<>();
		String value;
		// An input counts only when its model's dataSourceId is among the submit button's data
		// sources, and null or empty text is skipped, so a form with no filled matching inputs
		// yields an empty map.
		for (DetailViewRenderer presenter : mContainer.getAllPresenters()) {
			if (presenter instanceof DetailViewInput && dataSourceIds.contains(presenter.getModel().dataSourceId)) {
				DetailViewInput filterItem = (DetailViewInput) presenter;
				String dataKey = filterItem.getTitle();
				value = filterItem.getText();
				if (value != null && !value.isEmpty()) {
					out.put(value, dataKey != null ? dataKey : "");
				}
			}
		}
		return out;
	}

	@Override
	public void onResponse (Call<ApiResponse<FormResponse>> call, Response<ApiResponse<FormResponse>> response) {
		// The response is applied only when the skeleton reports that its stop animation has
		// finished, through the completion listener.
		skeletonView.stopAnimation(FormResponseHandler.create(this, response));
	}

	@Override
	public void onFailure (Call<ApiResponse<FormResponse>> call, Throwable t) {
		skeletonView.stopAnimation(FormErrorHandler.create(this, t));
	}

	void showError (CharSequence title, CharSequence message, View.OnClickListener listener) {
		mContainer.setVisibility(View.GONE);
		mErrorContainer.setVisibility(View.VISIBLE);
		mErrorContainer.showMessage(title, message, listener);
	}

	@Override
	public void onClick (View view) {
		// The submit button is matched by the id stored from the response; every other clicked
		// view, such as the no-connection error's retry, reloads the form.
		if (view.getId() == submitButtonId) {
			showLoader();
		} else {
			loadForm();
		}
	}
}
