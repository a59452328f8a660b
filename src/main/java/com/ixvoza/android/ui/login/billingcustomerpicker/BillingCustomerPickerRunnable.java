package com.ixvoza.android.ui.login.billingcustomerpicker;

/**
 * Shows the unread count taken at creation time on the picker's inbox badge when it runs.
 */
final class BillingCustomerPickerRunnable implements Runnable {
  private final BillingCustomerPickerActivity activity;
  private final int unreadCount;

  private BillingCustomerPickerRunnable(BillingCustomerPickerActivity activity,
      int unreadCount) {
    this.activity = activity;
    this.unreadCount = unreadCount;
  }

  public static Runnable create(BillingCustomerPickerActivity activity, int unreadCount) {
    return new BillingCustomerPickerRunnable(activity, unreadCount);
  }

  @Override
  public void run() {
    activity.updateUnreadBadge(unreadCount);
  }
}
