/*
 * Attaches a debounced click listener to the tile view that calls DashboardElementView.onClick,
 * and removes it on unbind; unbind throws if called a second time.
 */
package com.ixvoza.android.ui.dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class DashboardElementView_ViewBinding implements Unbinder {
  private DashboardElementView target;

  private View clickView;

  public DashboardElementView_ViewBinding(final DashboardElementView target, View source) {
    this.target = target;

    // The source is the tile itself, since init binds the view to itself.
    clickView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardElementView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
