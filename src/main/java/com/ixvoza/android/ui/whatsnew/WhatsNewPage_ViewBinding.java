/*
 * Binds the page's text container, title and description by id into WhatsNewPage fields; unbind
 * nulls them and may run only once.
 */
package com.ixvoza.android.ui.whatsnew;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoza.android.R;

public class WhatsNewPage_ViewBinding implements Unbinder {
  private WhatsNewPage target;

  public WhatsNewPage_ViewBinding(WhatsNewPage target, View source) {
    this.target = target;

    target.mTextContainer = Utils.findRequiredView(source, R.id.whatsnew_page_text_container, "field 'mTextContainer'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.whatsnew_page_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.whatsnew_page_description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    WhatsNewPage target = this.target;
    // A second unbind throws instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextContainer = null;
    target.mTitle = null;
    target.mDescription = null;
  }
}
