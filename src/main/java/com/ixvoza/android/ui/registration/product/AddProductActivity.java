/*
 * Screen that asks the backend which product types may be added and lets the user pick mobile or
 * fixed. onCreate binds views, injects dependencies, sets the title and a description that
 * includes the selected account name, and then starts the options request through showLoader. The
 * activity is its own Retrofit callback: onResponse enables or dims each button from the returned
 * flags, or shows a toast when the response is invalid, and onFailure shows the error. The one
 * request handle is cancelled before a new request starts and when the activity is destroyed.
 */
package com.ixvoza.android.ui.registration.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.response.AddProductOptions;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.NetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Let the user select if he wants to add a mobile or fixed product
 */

public class AddProductActivity extends BaseActivity
    implements Callback<ApiResponse<AddProductOptions>> {

  /**
   * Dependency fields stay package-visible so that AddProductInjector can assign them.
   */
  ApiClient apiCaller;

  LocalizationManager stringResolver;

  AnalyticsTracker tracker;

  Gson gson;

  AccountSession session;

  @BindView(R.id.add_product_container)
  LinearLayout mContainer;

  @BindView(R.id.add_product_fixed_description)
  FontTextView mFixedDescription;

  @BindView(R.id.add_product_description)
  FontTextView mTextViewDescription;

  @BindView(R.id.add_product_mobile_button)
  ImageView mMobileButton;

  @BindView(R.id.add_product_fixed_button)
  ImageView mFixedButton;

  /**
   * Handle of the in-flight options request; it stays null until showLoader runs.
   */
  private RequestHandle pendingCall = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_add_product);
    // Binding and injection must come before the stringResolver, session and tracker calls below,
    // which would otherwise read null fields.
    ButterKnife.bind(this);
    AppComponentHolder.getComponent().inject(this);

    setTitle(stringResolver.getHtml("product_registration.add_product.screen_title"));
    mTextViewDescription.setText(stringResolver.getFormatted("product_registration.add_product.description", session.getSelectedAccountName()));

    showLoader();

    tracker.trackPage("product_toevoegen", "rolepicker", Kvp.addProductLvl2());
  }

  @Override
  protected void onDestroy() {
    // Only a handle created by showLoader can be non-null here, so cancelling it ties the
    // request's lifetime to this activity.
    if (pendingCall != null) {
      pendingCall.cancel();
    }
    super.onDestroy();
  }

  private void showLoader() {
    setSpinnerVisible(true);

    // Cancelling first keeps at most one options request in flight, so a repeated call replaces
    // the earlier request instead of adding another.
    if (pendingCall != null) {
      pendingCall.cancel();
    }
    // Passing this activity as the callback routes the result to onResponse or onFailure.
    pendingCall = apiCaller.getProductOptions(this);
  }

  @Override
  public void onResponse(Call<ApiResponse<AddProductOptions>> call,
                         Response<ApiResponse<AddProductOptions>> response) {
    // The spinner is hidden on both the valid and invalid branches before either one updates the
    // UI.
    setSpinnerVisible(false);

    if (NetUtils.isApiResponseValid(response)) {
      // The container is made visible only on a valid response.
      mContainer.setVisibility(View.VISIBLE);
      AddProductOptions data = response.body().object;

      // A disallowed type is disabled and drawn at 25% opacity, and an allowed one is enabled at
      // full opacity; for example, mobileProductPossible false gives setEnabled(false) and alpha
      // 0.25.
      mMobileButton.setEnabled(data.mobileProductPossible);
      mMobileButton.setAlpha(data.mobileProductPossible ? 1.0f : 0.25f);

      mFixedButton.setEnabled(data.fixedProductPossible);
      mFixedButton.setAlpha(data.fixedProductPossible ? 1.0f : 0.25f);
      // The fixed-product description appears only when fixed products are not possible.
      mFixedDescription.setVisibility(data.fixedProductPossible ? View.GONE : View.VISIBLE);
    } else {
      // If no message can be parsed from the error body, or the message is empty, the generic HTTP
      // 500 text is shown instead.
      final CharSequence msg = NetUtils.parseErrorMessage(response, gson);
      showToast(TextUtils.isEmpty(msg) ? stringResolver.getHttp500Message() : msg,
          R.drawable.icon_toast_warning);
    }
  }

  @Override
  public void onFailure(Call<ApiResponse<AddProductOptions>> call, Throwable t) {
    setSpinnerVisible(false);
    showError(stringResolver, t);
  }

  @OnClick(R.id.add_product_mobile_button)
  void onMobileClicked() {
    startActivity(new Intent(this, AddMobileProductActivity.class));
  }

  @OnClick(R.id.add_product_fixed_button)
  void onFixedClicked() {
    startActivity(new Intent(this, AddFixedProductActivity.class));
  }
}
