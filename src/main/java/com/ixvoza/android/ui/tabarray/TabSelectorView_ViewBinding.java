/*
 * Binds TabSelectorView's three view fields by id from a source view, failing through
 * Utils.findRequiredViewAsType when a view is missing or of the wrong type. unbind then clears
 * those fields.
 */
package com.ixvoza.android.ui.tabarray;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.screen.ScreenViewLayout;

public class TabSelectorView_ViewBinding implements Unbinder {
  private TabSelectorView target;

  public TabSelectorView_ViewBinding(TabSelectorView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.generic_selector_item_container, "field 'mContainer'", ViewGroup.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.generic_selector_header, "field 'mHeader'", TextView.class);
    target.mScreenViewLayout = Utils.findRequiredViewAsType(source, R.id.generic_selector_screen_view_layout, "field 'mScreenViewLayout'", ScreenViewLayout.class);
  }

  @Override public void unbind() {
    TabSelectorView target = this.target;
    // unbind works once; a second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind fail at the check above.
    this.target = null;

    target.mContainer = null;
    target.mHeader = null;
    target.mScreenViewLayout = null;
  }
}
