package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.content.DialogInterface;
import android.view.View;

import com.ixvoza.android.pojo.BillingCustomer;

/**
 * Keeps the activity, customer and anchor view; a click on the dialog's cancel button closes it and
 * logs in with the customer without changing the default.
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
    dialog.dismiss();
    activity.loginWithBillingCustomer(customer, anchorView);
  }
}
