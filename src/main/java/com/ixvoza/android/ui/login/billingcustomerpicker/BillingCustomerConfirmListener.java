package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.content.DialogInterface;
import android.view.View;

import com.ixvoza.android.pojo.BillingCustomer;

/**
 * Keeps the activity, customer and anchor view; a click on the dialog's confirm button makes the
 * customer the default and logs in with it.
 */
final class BillingCustomerConfirmListener implements DialogInterface.OnClickListener {
  private final BillingCustomerPickerActivity activity;
  private final BillingCustomer customer;
  private final View anchorView;

  private BillingCustomerConfirmListener(BillingCustomerPickerActivity activity,
      BillingCustomer customer, View anchorView) {
    this.activity = activity;
    this.customer = customer;
    this.anchorView = anchorView;
  }

  public static DialogInterface.OnClickListener create(BillingCustomerPickerActivity activity,
      BillingCustomer customer, View anchorView) {
    return new BillingCustomerConfirmListener(activity, customer, anchorView);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.billingCustomerManager.setDefaultCustomer(customer);
    activity.loginWithBillingCustomer(customer, anchorView);
  }
}
