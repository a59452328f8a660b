/*
 * Binds MigrationActivity's WebView and content panel fields and sends clicks on the migration
 * button to openWebView through a debouncing listener. unbind clears the fields and the listener
 * once and throws IllegalStateException if called again.
 */
package com.ixvoza.android.ui.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class MigrationActivity_ViewBinding extends BaseActivity_ViewBinding {
   private MigrationActivity target;
   private View migrationButtonView;

   public MigrationActivity_ViewBinding(final MigrationActivity target, View source) {
      super(target, source);
      this.target = target;
      target.mWebView = Utils.findRequiredViewAsType(source, R.id.migration_webview, "field 'mWebView'", WebView.class);
      target.mContent = Utils.findRequiredView(source, R.id.migration_content, "field 'mContent'");
      // The button has no field of its own, so the description names only the method; the view is
      // kept here just so unbind can remove its listener.
      View view = Utils.findRequiredView(source, R.id.migration_button, "method 'openWebView'");
      this.migrationButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.openWebView();
         }
      });
   }

   @Override
   public void unbind() {
      MigrationActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.mWebView = null;
         target.mContent = null;
         this.migrationButtonView.setOnClickListener(null);
         this.migrationButtonView = null;
         super.unbind();
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
