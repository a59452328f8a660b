/*
 * Binds QrCodeScanActivity's BarcodeView field from the layout and throws if the view is missing
 * or has another type. unbind nulls that field and the stored target before releasing the base
 * bindings, and throws IllegalStateException if the bindings were already cleared.
 */
package com.ixvoza.android.ui.login;

import android.view.View;

import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.BarcodeView;
import com.ixvoza.android.R;
import com.ixvoza.android.ui.BaseActivity_ViewBinding;

public class QrCodeScanActivity_ViewBinding extends BaseActivity_ViewBinding {
   private QrCodeScanActivity target;

   public QrCodeScanActivity_ViewBinding(QrCodeScanActivity target, View source) {
      super(target, source);
      this.target = target;
      target.mBarCodeScannerView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner_view, "field 'mBarCodeScannerView'", BarcodeView.class);
   }

   @Override
   public void unbind() {
      QrCodeScanActivity target = this.target;
      if (target != null) {
         this.target = null;
         target.mBarCodeScannerView = null;
         super.unbind();
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
