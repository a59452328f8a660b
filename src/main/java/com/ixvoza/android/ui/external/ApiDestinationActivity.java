/*
 * Opens an external destination by fetching it from the API and then stepping aside. While the
 * request runs, the app bar is hidden and a spinner tinted with the destination's colors is shown.
 * On success it starts the screen for the returned destination. On any error it sets result code 2
 * with a message extra for the caller. Both outcomes finish this activity with no transition
 * animation, so the user only sees the spinner before the next screen.
 */
package com.ixvoza.android.ui.external;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import retrofit2.Call;
import retrofit2.Response;

public class ApiDestinationActivity extends AppCompatActivity implements retrofit2.Callback<ApiResponse<VFDestination>> {

  private static final String KEY_PATH = "com.ixvoza.android.ui.apipath";
  private static final String KEY_COLORS = "com.ixvoza.android.ui.colors";

  @BindView(R.id.appbarLayout) View mAppbar;
  @BindView(R.id.spinner) MaterialProgressBar mSpinner;

  ApiClient apiRequestService;
  LocalizationManager textProvider;
  Gson gson;
  AnalyticsTracker analyticsTracker;

  /**
   * The launch intent carries the destination's "path" usecase value and its color gradient.
   * onCreate and tintProgressBar read both back, so this activity expects to be started through
   * this method.
   */
  public static Intent createIntent(Context context, VFDestination destination) {
    Intent toIntent = new Intent(context, ApiDestinationActivity.class);
    toIntent.putExtra(KEY_PATH, destination.usecase.getValueForKey("path"));
    toIntent.putExtra(KEY_COLORS, destination.colors);
    return toIntent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_api_destination);
    // Injection runs before the request at the end of onCreate, because apiRequestService is null
    // until it is injected. Binding must come before the spinner and app bar are touched.
    AppComponentHolder.getComponent().inject(this);
    ButterKnife.bind(this);
    mSpinner.setVisibility(View.VISIBLE);
    mAppbar.setVisibility(View.INVISIBLE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      tintProgressBar();
    }
    // This activity is the callback, so the result arrives in onResponse or onFailure.
    apiRequestService.getDestinationAtPath(getIntent().getStringExtra(KEY_PATH), ApiDestinationActivity.this);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP) private void tintProgressBar() {
    // The spinner takes a single flat tint made from the bottom color of the gradient passed in
    // through createIntent.
    VFGradient colors = getIntent().getParcelableExtra(KEY_COLORS);
    ColorStateList tintList = ColorStateList.valueOf(ColorUtils.parseColor(colors.bgBottom));
    mSpinner.setProgressTintList(tintList);
  }

  @Override public void onResponse(Call<ApiResponse<VFDestination>> call, Response<ApiResponse<VFDestination>> response) {
    // The data intent is only filled and returned on the error path. On success, control passes to
    // the started destination activity.
    Intent data = new Intent();
    if (NetUtils.isApiResponseValid(response)) {
      startActivity(DestinationNavigator.createIntent(this, response.body().object, response.body().object.colors, analyticsTracker));
    } else {
      // If the server's error body yields no message, the generic HTTP 500 text is used, so the
      // caller always receives a message.
      CharSequence errorMessage = NetUtils.parseErrorMessage(response, gson);
      if (errorMessage == null) {
        errorMessage = textProvider.getHttp500Message();
      }
      data.putExtra("com.ixvoza.android.message", errorMessage);
      // Result code 2 together with the "com.ixvoza.android.message" extra is how the starting
      // activity learns that the destination failed and what to show.
      setResult(2, data);
    }
    finish();
    // Called right after finish so the closing activity disappears with no exit animation.
    overridePendingTransition(0, 0);
  }

  @Override public void onFailure(Call<ApiResponse<VFDestination>> call, Throwable t) {
    Intent data = new Intent();
    boolean isConnectionError = NetUtils.isConnectionError(t);
    // Only connection errors get the no-connection text. Every other failure is reported with the
    // HTTP 500 message.
    CharSequence errorMessage = isConnectionError ? textProvider.getNoConnectionMessage() : textProvider.getHttp500Message();
    data.putExtra("com.ixvoza.android.message", errorMessage);
    setResult(2, data);
    finish();
    overridePendingTransition(0, 0);
  }
}
