/*
 * Assigns the tile fields of DashboardElementsView from a view tree and clears them on unbind.
 * Positions 0 to 3 are required lookups that throw when the id is absent or has another type.
 * Positions 4 and 5 are optional and stay null when the inflated layout has fewer tiles. unbind
 * throws on a second call.
 */
package com.ixvoza.android.ui.dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class DashboardElementsView_ViewBinding implements Unbinder {
  private DashboardElementsView target;

  public DashboardElementsView_ViewBinding(DashboardElementsView target, View source) {
    this.target = target;

    target.position0 = Utils.findRequiredViewAsType(source, R.id.dashboard_element_position0, "field 'position0'", DashboardElementView.class);
    target.position1 = Utils.findRequiredViewAsType(source, R.id.dashboard_element_position1, "field 'position1'", DashboardElementView.class);
    target.position2 = Utils.findRequiredViewAsType(source, R.id.dashboard_element_position2, "field 'position2'", DashboardElementView.class);
    target.position3 = Utils.findRequiredViewAsType(source, R.id.dashboard_element_position3, "field 'position3'", DashboardElementView.class);
    // These nulls are what collectElementViews checks to size its list.
    target.position4 = Utils.findOptionalViewAsType(source, R.id.dashboard_element_position4, "field 'position4'", DashboardElementView.class);
    target.position5 = Utils.findOptionalViewAsType(source, R.id.dashboard_element_position5, "field 'position5'", DashboardElementView.class);
  }

  @Override
  public void unbind() {
    DashboardElementsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.position0 = null;
    target.position1 = null;
    target.position2 = null;
    target.position3 = null;
    target.position4 = null;
    target.position5 = null;
  }
}
