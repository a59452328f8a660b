/*
 * Connects MessageDisplayActivity's webView and errorView fields to views under a source root
 * after the base binding runs, and undoes that in unbind.
 */
package com.ixvoza.android.ibmpush.inbox;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class MessageDisplayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageDisplayActivity target;

  public MessageDisplayActivity_ViewBinding(MessageDisplayActivity target, View source) {
    super(target, source);
    this.target = target;

    // If an id is absent from the layout, the lookup fails with the quoted field name in its
    // message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.errorView, "field 'mErrorView'");
  }

  @Override
  public void unbind() {
    MessageDisplayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mErrorView = null;

    super.unbind();
  }
}
