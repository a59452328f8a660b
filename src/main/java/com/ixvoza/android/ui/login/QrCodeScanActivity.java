/*
 * Runs a camera scanner limited to QR codes and turns a scanned code into an SSO authorization for
 * the selected account. onCreate sets up the decoder and continuous decoding, then checks the
 * camera permission. A grant re-attaches the scanner view so it restarts, and a denial shows a
 * snackbar pointing to settings. networkCall is a single-request guard shared by the scan
 * callback, the request callbacks and onStop: while it is non-null further scans are ignored, an
 * error clears it for another try, and onStop cancels it. The scanner pauses and resumes with the
 * activity.
 */
package com.ixvoza.android.ui.login;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.dalnonex.mpulse.android.aspects.ActivityAspects;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.SnackbarHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Decodes QR codes from the camera and sends the first code to authorizeSsid with the selected
 * account's access token. Finishes on success.
 */
public class QrCodeScanActivity extends BaseActivity implements BarcodeCallback {
   private static JoinPoint.StaticPart joinPoint;
   ApiClient ssoService;
   AccountSession sessionManager;
   @BindView(R.id.barcode_scanner_view)
   BarcodeView mBarCodeScannerView;
   LocalizationManager stringProvider;
   AnalyticsTracker tracker;
   /**
    * Volatile handle to the pending authorization request. While it is non-null new scans are
    * ignored; it is cleared on error or in onStop.
    */
   private volatile RequestHandle networkCall;

   static {
      initJoinPoints();
   }

   // Join point used by the mPulse aspect to track onCreate
   private static void initJoinPoints() {
      Factory factory = new Factory("QrCodeScanActivity.java", QrCodeScanActivity.class);
      // The signature matches the onCreate override below.
      joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.ixvoza.android.ui.login.QrCodeScanActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 67);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Made before super.onCreate so the finally block reports the join point even when setup
      // throws.
      JoinPoint point = Factory.makeJP(joinPoint, this, this, savedInstanceState);

      try {
         super.onCreate(savedInstanceState);
         this.setContentView(R.layout.activity_qr_code_scan);
         AppComponentHolder.getComponent().inject(this);
         this.setTitle(this.stringProvider.getHtml("general.qr.title"));
         // getSupportActionBar returns null when the activity has no action bar, so the up button
         // is enabled only when one exists.
         if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         }

         this.setSpinnerColor(ColorUtils.getColorScheme().bgBottom);
         List formats = Arrays.asList(new BarcodeFormat[]{BarcodeFormat.QR_CODE});
         // Only QR_CODE is passed as a decode format, so other barcode types are not reported.
         DefaultDecoderFactory decoderFactory = new DefaultDecoderFactory(formats, null, null, false);
         this.mBarCodeScannerView.setDecoderFactory(decoderFactory);
         // decodeContinuous keeps calling barcodeResult for each decoded code until stopDecoding;
         // that is why barcodeResult checks networkCall.
         this.mBarCodeScannerView.decodeContinuous(this);
         this.checkCameraPermission();
         this.tracker.trackPage("SSOlogin:scanQR_screen", "dashboard", new Kvp[0]);
      } finally {
         ActivityAspects.aspectOf().ajc$after$com_dalnonex_mpulse_android_aspects_ActivityAspects$1$6664750c(point);
      }

   }

   private void checkCameraPermission() {
      // 0 is PackageManager.PERMISSION_GRANTED; any other value starts the request path.
      if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
         this.requestCameraPermission();
      }

   }

   private void requestCameraPermission() {
      // After an earlier denial a snackbar is shown and given the same request code 33 and
      // permission list; otherwise the system dialog is requested directly.
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
         this.createPermissionSnackbar().show();
      } else {
         // Request code 33 is the one matched in onRequestPermissionsResult.
         ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 33);
      }

   }

   @TargetApi(23)
   private Snackbar createPermissionSnackbar() {
      return SnackbarHelper.showPermissionSnackbar(this, this.rootLayout, this.stringProvider.getHtml("general.qr.permission_popup_text"), 33, new String[]{"android.permission.CAMERA"});
   }

   @TargetApi(23)
   private Snackbar createPermissionFailedSnackbar() {
      return SnackbarHelper.showSettingsSnackbar(this, this.rootLayout, this.stringProvider, this.stringProvider.getHtml("general.qr.permission_failed_popup_text"));
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      if (requestCode == 33) {
         // isAllGranted judges the whole grant array; any other outcome shows the snackbar that
         // leads to the app settings.
         if (SnackbarHelper.isAllGranted(grantResults)) {
            // Re-attach the scanner so it restarts with camera access
            ViewGroup parent = (ViewGroup) this.mBarCodeScannerView.getParent();
            // addView without an index puts the scanner at the end of its parent, which can change
            // its position among siblings.
            parent.removeView(this.mBarCodeScannerView);
            parent.addView(this.mBarCodeScannerView);
         } else {
            this.createPermissionFailedSnackbar().show();
         }
      } else {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // resume and decodeContinuous run on every resume, pairing with pause in onPause, so
      // scanning restarts when the activity returns.
      this.mBarCodeScannerView.resume();
      this.mBarCodeScannerView.decodeContinuous(this);
   }

   @Override
   protected void onPause() {
      // Pausing the scanner before super.onPause is the reverse of the order used in onResume.
      this.mBarCodeScannerView.pause();
      super.onPause();
   }

   @Override
   protected void onStop() {
      super.onStop();
      // Cancelling and clearing the handle here means a scan after the activity returns can send a
      // new request.
      if (this.networkCall != null) {
         this.networkCall.cancel();
         this.networkCall = null;
      }

   }

   /**
    * Returns true when the scanner view consumes the key, otherwise whatever super.onKeyDown
    * returns. For example, an unhandled key that super rejects gives false. The labelled blocks
    * only express that fall-through.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      boolean superHandled;
      label23: {
         if (this.mBarCodeScannerView.onKeyDown(keyCode, event)) {
            handled = true;
         } else {
            handled = false;
         }

         if (!handled) {
            label20: {
               if (!super.onKeyDown(keyCode, event)) {
                  superHandled = false;
                  break label20;
               }
               break label23;
            }

            handled = superHandled;
            return handled;
         }
      }

      handled = true;
      return handled;
   }

   @Override
   public void barcodeResult(final BarcodeResult result) {
      // Only one authorization request runs at a time; codes decoded while one is pending are
      // dropped.
      if (this.networkCall == null) {
         this.setSpinnerVisible(true);
         ApiClient client = this.ssoService;
         // The access token belongs to the account that is selected when the code is scanned.
         String accessToken = this.sessionManager.getAccessToken(this.sessionManager.getSelectedAccount());
         String code = result.getText();
         // The returned handle is what the guard above and onStop check.
         this.networkCall = client.authorizeSsid(accessToken, code, new Callback<ApiResponse<String>>() {
            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
               this.handleError();
            }

            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
               // On success networkCall stays set, so no later scan starts a request while the
               // activity finishes; decoding is stopped as well.
               if (response.isSuccessful()) {
                  QrCodeScanActivity.this.setSpinnerVisible(false);
                  QrCodeScanActivity.this.mBarCodeScannerView.stopDecoding();
                  QrCodeScanActivity.this.finish();
                  QrCodeScanActivity.this.tracker.trackAction("SSOlogin:scanQR_success", new Kvp[0]);
               } else {
                  this.handleError();
               }

            }

            // Shared by network failures and non-success HTTP responses. Clearing networkCall lets
            // the next decoded code be sent, since the scanner keeps decoding.
            private void handleError() {
               QrCodeScanActivity.this.setSpinnerVisible(false);
               QrCodeScanActivity.this.networkCall = null;
               QrCodeScanActivity.this.tracker.trackAction("SSOlogin:scanQR_error", new Kvp[0]);
            }
         });
      }

   }

   /**
    * Intermediate result points are ignored.
    */
   @Override
   public void possibleResultPoints(List<ResultPoint> resultPoints) {
   }

   @Override
   public void onBackPressed() {
      // The back action is tracked after super.onBackPressed, which begins finishing the activity.
      super.onBackPressed();
      this.tracker.trackAction("SSOlogin:backbutton", new Kvp[0]);
   }
}
