package com.ixvoza.android.ui.login.billingcustomerpicker;

/**
 * Runs the item selection later, with the position taken at creation time.
 */
final class BillingCustomerPickerRunnable implements Runnable {
  private final BillingCustomerPickerActivity$2 activity;
  private final int position;

  private BillingCustomerPickerRunnable(BillingCustomerPickerActivity$2 activity,
      int position) {
    this.activity = activity;
    this.position = position;
  }

  public static Runnable create(BillingCustomerPickerActivity$2 activity, int position) {
    return new BillingCustomerPickerRunnable(activity, position);
  }

  @Override
  public void run() {
    BillingCustomerPickerActivity$2.onItemSelected(activity, position);
  }
}
