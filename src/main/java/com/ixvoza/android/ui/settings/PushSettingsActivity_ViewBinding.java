/*
 * Binds the notifications switch of the push settings screen to its view and clears it on unbind.
 * The base activity's own views are bound and released by the superclass, which is called after
 * this class's field is cleared.
 */
package com.ixvoza.android.ui.settings;

import android.view.View;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;
import com.ixvoza.android.ui.views.FontImageSwitch;

public class PushSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PushSettingsActivity target;

  public PushSettingsActivity_ViewBinding(PushSettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no such view or it is not a FontImageSwitch.
    target.mNotifications = Utils.findRequiredViewAsType(source, R.id.push_settings_notifications, "field 'mNotifications'", FontImageSwitch.class);
  }

  @Override
  public void unbind() {
    PushSettingsActivity target = this.target;
    // A second unbind is rejected, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotifications = null;

    super.unbind();
  }
}
