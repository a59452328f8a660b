/*
 * Binds a row holder's flag image and label from the inflated row view, and clears both fields on
 * unbind. The lookups fail fast when either id is absent from the row layout or has the wrong view
 * type.
 */
package com.ixvoza.android.ui.roaming;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valraro.tfimageview.TFImageView;
import com.ixvoza.android.R;

public class RoamingCountriesAdapter$RoamingViewHolder_ViewBinding implements Unbinder {
  private RoamingCountriesAdapter.RoamingViewHolder target;

  public RoamingCountriesAdapter$RoamingViewHolder_ViewBinding(RoamingCountriesAdapter.RoamingViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.roaming_country_item_icon, "field 'image'", TFImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.roaming_country_item_label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    RoamingCountriesAdapter.RoamingViewHolder target = this.target;
    // Throws on a repeated unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.label = null;
  }
}
