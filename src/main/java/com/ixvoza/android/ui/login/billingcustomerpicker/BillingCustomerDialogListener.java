package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.content.DialogInterface;
import android.view.View;

import com.ixvoza.android.pojo.BillingCustomer;

/**
 * Keeps the activity, customer and anchor view so the selection dialog click can be passed to the
 * static handler.
 */
final class BillingCustomerDialogListener implements DialogInterface.OnClickListener {
  private final BillingCustomerPickerActivity activity;
  private final BillingCustomer customer;
  private final View anchorView;

  private BillingCustomerDialogListener(BillingCustomerPickerActivity activity,
      BillingCustomer customer, View anchorView) {
    this.activity = activity;
    this.customer = customer;
    this.anchorView = anchorView;
  }

  public static DialogInterface.OnClickListener create(BillingCustomerPickerActivity activity,
      BillingCustomer customer, View anchorView) {
    return new BillingCustomerDialogListener(activity, customer, anchorView);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog and the pressed button index are passed through unchanged.
    BillingCustomerPickerActivity.handleSelectDialogClick(activity, customer, anchorView, dialog, which);
  }
}
