/*
 * Binds the activity's creator container to the view with that id and clears it on unbind. The
 * superclass binds the base activity's views and unbinds them after this class clears its own
 * field.
 */
package com.ixvoza.android.ui.settings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class HiddenFeatureActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HiddenFeatureActivity target;

  public HiddenFeatureActivity_ViewBinding(HiddenFeatureActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not a LinearLayout.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.hidden_container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HiddenFeatureActivity target = this.target;
    // A second unbind is rejected, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;

    super.unbind();
  }
}
