/*
 * Success screen shown after a product is added, built on RegistrationSuccessActivity.
 * createIntent adds a flow extra, set to mobile or fixed, on top of the base intent that carries
 * the message and the parent intent. onCreate reads that extra back and records it as productType
 * together with a page view.
 */
package com.ixvoza.android.ui.registration.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.ui.registration.common.RegistrationSuccessActivity;

public class AddProductSuccessActivity extends RegistrationSuccessActivity {

  public static Intent createIntent(final Context context,
                                    final boolean isMobile,
                                    final String message,
                                    final Intent parentActivity) {

    Intent result = createIntent(message,
        new Intent(context, AddProductSuccessActivity.class),
        parentActivity);

    // onCreate reads this same key, and if the extra were missing getStringExtra would return null
    // and productType would be tracked as null.
    result.putExtra("com.ixvoza.android.ui.registration.common.flow", isMobile ? "mobile" : "fixed");
    return result;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    analytics.trackPage("product_toegevoegd", "rolepicker", Kvp.addProductLvl2());
    analytics.trackAction("product_toegevoegd", Kvp.create("productType", getIntent().getStringExtra("com.ixvoza.android.ui.registration.common.flow")));
  }
}
