/*
 * Binds the activity's WebView, looked up by its required id, after the base class binds its own
 * views. unbind clears that reference and then the base bindings, and a second unbind throws.
 */
package com.ixvoza.android.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class BaseWebActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BaseWebActivity activity;

    public BaseWebActivity_ViewBinding(BaseWebActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        activity.mWebView = Utils.findRequiredViewAsType(source, R.id.web_webview, "field 'mWebView'", WebView.class);
    }

    @Override public void unbind() {
        BaseWebActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this before clearing the view makes any repeated unbind hit the exception above.
        this.activity = null;

        target.mWebView = null;

        super.unbind();
    }
}
