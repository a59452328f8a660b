/*
 * Shows a store's details sheet: showDetails inflates the layout into the container, then
 * bindStore fills the address and opening hours and wires the navigate button to the caller's
 * callback.
 */
package com.ixvoza.android.ui.maps;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.MetaData;
import com.ixvoza.android.pojo.Store;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;

import java.util.List;

final class StoreDetailsViews {

  interface StoreNavigateCallback {
    void onNavigate(Store store);
  }

  static void showDetails(LinearLayout root) {
    root.removeAllViews();
    root.setClickable(true);
    View detailsView = LayoutInflater.from(root.getContext()).inflate(R.layout.maps_store_details, root, false);
    root.addView(detailsView);
    root.requestLayout();
  }

  /**
   * Address A with zip Z gives "A", a line break, then "Z"; an empty or null zip gives A alone.
   */
  static void bindStore(LinearLayout root, final Store store, final StoreNavigateCallback callback) {
    String address = TextUtils.isEmpty(store.zip)
            ? String.format("%s", store.address)
            : String.format("%s%n%s", store.address, store.zip);

    FontTextView addressView = (FontTextView) ButterKnife.findById(root, R.id.store_details_address);
    FontTextView openingView = (FontTextView) ButterKnife.findById(root, R.id.store_details_opening);
    FontButton navigateButton = (FontButton) ButterKnife.findById(root, R.id.store_details_navigate);

    addressView.setText(address);
    openingView.setText(formatOpeningHours(store.opening));
    navigateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // With a null callback the button does nothing.
        if (callback != null)
          callback.onNavigate(store);
      }
    });
  }

  /**
   * Builds one "key: value" line per entry, each ending in a newline, so text ends with a line
   * break; an empty list gives an empty string, and the list must be non-null.
   */
  private static String formatOpeningHours(List<MetaData> opening) {
    StringBuilder builder = new StringBuilder();

    for (int i = 0; i < opening.size(); i++)
      builder.append(opening.get(i).key)
              .append(": ")
              .append(opening.get(i).value)
              .append('\n');

    return builder.toString();
  }
}
