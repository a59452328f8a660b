/*
 * Extends the base map activity bindings to look up the required layer buttons view for the
 * overlay activity; unbind nulls that field, throws if called twice, and then lets the base class
 * release its own bindings.
 */
package com.ixvoza.android.ui.maps;

import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class OverlayMapActivity_ViewBinding extends MapsBaseActivity_ViewBinding {
  private OverlayMapActivity target;

  public OverlayMapActivity_ViewBinding(OverlayMapActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mButtonsView = Utils.findRequiredViewAsType(source, R.id.coverage_buttonview, "field 'mButtonsView'", MapsButtonsView.class);
  }

  @Override
  public void unbind() {
    OverlayMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonsView = null;

    super.unbind();
  }
}
