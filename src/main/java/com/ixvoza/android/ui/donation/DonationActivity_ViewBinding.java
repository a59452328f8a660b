/*
 * Binds the donation screen's start, stop, wave and cancel views from a layout root into the
 * activity's fields, and routes clicks on start, stop and cancel to the matching activity methods
 * through debouncing listeners. The three clickable views are also kept here so unbind can detach
 * their listeners. unbind nulls the activity fields, clears those listeners, then calls the
 * superclass, and it can run only once.
 */
package com.ixvoza.android.ui.donation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class DonationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DonationActivity target;

  private View viewDonationStart;

  private View viewDonationStop;

  private View viewDonationCancel;

  public DonationActivity_ViewBinding(DonationActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.donation_start, "field 'mStart' and method 'startDownloading'");
    target.mStart = view;
    viewDonationStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startDownloading();
      }
    });
    view = Utils.findRequiredView(source, R.id.donation_stop, "field 'mStop' and method 'stopDownloading'");
    target.mStop = view;
    viewDonationStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.stopDownloading();
      }
    });
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.donation_wave, "field 'mWaveView'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.donation_cancel, "field 'mCancel' and method 'onCancelClicked'");
    target.mCancel = view;
    viewDonationCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DonationActivity target = this.target;
    // The target field doubles as a bound marker, so a second unbind call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStart = null;
    target.mStop = null;
    target.mWaveView = null;
    target.mCancel = null;

    // Removing the click listeners keeps the detached views from calling into an activity whose
    // fields are already null.
    viewDonationStart.setOnClickListener(null);
    viewDonationStart = null;
    viewDonationStop.setOnClickListener(null);
    viewDonationStop = null;
    viewDonationCancel.setOnClickListener(null);
    viewDonationCancel = null;

    super.unbind();
  }
}
