/*
 * Lets the user pick an image, crop it to a square oval avatar and store its path on a billing
 * customer, then either simply closes, returns to account settings or continues the login flow.
 * The customer arrives parcelled in the intent or is looked up by id for the selected account. A
 * tap on either avatar view checks camera permission and opens the image picker. The picked image
 * then goes through onActivityResult, an optional storage-permission request and the crop screen,
 * and handleCropResult shows the cropped file. photoFilePath is shared by the preview, save,
 * deleteTempPhoto and onDestroy, and saved decides whether onDestroy deletes that file.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.settings.AccountSettingsActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.SnackbarHelper;

import java.io.File;

import javax.inject.Inject;

import timber.log.Timber;

public class AddAvatarActivity extends BaseActivity {

    @BindView(R.id.add_avatar_billing_customer)
    BillingCustomerAvatarView mAvatarBillingCustomer;

    @BindView(R.id.add_avatar_imageview)
    View mAvatarImageView;

    @BindView(R.id.add_avatar_message)
    FontTextView mIntroText;

    @BindView(R.id.add_avatar_save_button)
    FontButton mSaveButton;

    @BindView(R.id.add_avatar_skip_button)
    FontButton mSkipButton;

    @Inject
    LocalizationManager localizer;
    @Inject
    AccountSession session;
    @Inject
    BillingCustomerStore billingCustomerRepository;
    @Inject
    AccountPreferences loginSettings;
    @Inject
    AnalyticsTracker tracker;

    private BillingCustomer billingCustomer;
    /**
     * Read from the intent in onCreate; finishFlow uses it to choose account settings over the
     * login continuation.
     */
    private boolean returnToSettingsFlag;
    /**
     * Starts as the customer's existing photo path, if any, and is replaced by each successful
     * crop's URI string; save stores it and deleteTempPhoto removes the file it names.
     */
    private String photoFilePath;
    /**
     * Set only by save, so onDestroy keeps the file after a save and deletes it after a skip, back
     * press or any other exit.
     */
    private boolean saved;

    /**
     * Holds the picked image while READ_EXTERNAL_STORAGE is requested, so the permission callback
     * can start cropping it.
     */
    private Uri pendingCropUri;

    /**
     * Used when the screen is opened from a destination: it passes only the customer id and
     * colours. The simply-finish extra makes finishFlow just close; finishFlow checks only that
     * the extra is present, not its value.
     */
    public static Intent createIntentFromDestination(Context context, VFDestination destination) {
        Intent intent = new Intent(context, AddAvatarActivity.class);
        intent.putExtra("general.login.add_avatar.billing_customer_id", destination.usecase.getValueForKey("billingCustomerId"));
        intent.putExtra("general.login.add_avatar.colors", destination.colors);
        intent.putExtra("general.login.add_avatar.simply_finish_flag", true);
        return intent;
    }

    /**
     * Passes the whole customer, so onCreate skips the store lookup.
     */
    public static Intent createIntent(Context context, BillingCustomer billingCustomer, boolean returnToSettingsFlag) {
        Intent intent = new Intent(context, AddAvatarActivity.class);
        intent.putExtra("general.login.add_avatar.billing_customer", billingCustomer);
        intent.putExtra("general.login.add_avatar.return_to_settings_flag", returnToSettingsFlag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_avatar);

        AppComponentHolder.getComponent().inject(this);

        // A parcelled customer takes precedence over an id. If the id lookup returns null, the
        // activity finishes and returns before any view is set up.
        if (getIntent().hasExtra("general.login.add_avatar.billing_customer")) {
            billingCustomer = getIntent().getParcelableExtra("general.login.add_avatar.billing_customer");
        } else if (getIntent().hasExtra("general.login.add_avatar.billing_customer_id")) {
            billingCustomer = billingCustomerRepository.findCustomerById(session.getSelectedAccount(), getIntent().getStringExtra("general.login.add_avatar.billing_customer_id"));
            if (billingCustomer == null) {
                Timber.e("Could not retrieve billing customer for the changeavatar usecase");
                finish();
                return;
            }
        }
        returnToSettingsFlag = getIntent().getBooleanExtra("general.login.add_avatar.return_to_settings_flag", false);

        // The gradient is optional and is applied only when the colours extra is present.
        if (getIntent().hasExtra("general.login.add_avatar.colors")) {
            ColorUtils.applyGradient(this, (VFGradient) getIntent().getParcelableExtra("general.login.add_avatar.colors"));
        }

        // With no photo yet the default add-avatar texts stay. Otherwise the change-avatar texts
        // are used, and the existing photo is shown in place of the placeholder.
        if (TextUtils.isEmpty(billingCustomer.getPhotoFilePath())) {
            setTitle(localizer.getHtml("general.login.add_avatar.screen_title"));
        } else {
            setTitle(localizer.getHtml("general.settings.change_avatar.screen_title"));

            mIntroText.setText(localizer.getHtml("general.settings.change_avatar.intro_text"));
            mSaveButton.setText(localizer.getHtml("general.settings.change_avatar.save_button"));
            mSkipButton.setText(localizer.getHtml("general.settings.change_avatar.cancel_add_picture_button"));

            photoFilePath = billingCustomer.getPhotoFilePath();

            mAvatarImageView.setVisibility(View.GONE);
            mAvatarBillingCustomer.setVisibility(View.VISIBLE);

            mAvatarBillingCustomer.setAvatarImage(billingCustomer.getLabel(), billingCustomer.getColor(), billingCustomer.getPhotoFilePath());
        }

        tracker.trackPage("personaliseren_foto", "inloggen", new Kvp[]{Kvp.personalisePageLvl2()});
    }

    /**
     * Both the placeholder and the avatar preview start a new pick, so a photo can be replaced
     * after it is shown.
     */
    @OnClick({R.id.add_avatar_imageview, R.id.add_avatar_billing_customer})
    void addAvatar() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            launchCropper();
        }
    }

    /**
     * If the user has already declined, a snackbar explains the need and requests the permission
     * from there, with the same code 12. Otherwise the system dialog is shown directly.
     */
    private void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            buildCameraPermissionSnackbar().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 12);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Snackbar buildCameraPermissionSnackbar() {
        return SnackbarHelper.showPermissionSnackbar(this, rootLayout, localizer.getHtml("general.login.add_avatar.permission_popup_text"),
                12, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Removes the file at the current photoFilePath before each new pick, so repeated crops do not
     * leave earlier files behind.
     */
    private void launchCropper() {
        deleteTempPhoto();
        CropImage.startPickImageActivity(AddAvatarActivity.this);
    }

    private void deleteTempPhoto() {
        if (!TextUtils.isEmpty(photoFilePath)) {
            File file = new File(photoFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Stores the current path, which may still be the original one if no new crop was made, and
     * marks it saved so onDestroy keeps the file.
     */
    @OnClick(R.id.add_avatar_save_button)
    void save() {
        billingCustomerRepository.setPhotoFilePath(billingCustomer, photoFilePath);
        saved = true;
        finishFlow();
    }

    @OnClick(R.id.add_avatar_skip_button)
    void skip() {
        deleteTempPhoto();
        finishFlow();
    }

    /**
     * Both save and skip mark the customer's labels as set. Without the simply-finish extra, the
     * next screen is chosen in this order: account settings, then the dashboard if the cookie flow
     * was already shown, otherwise the cookie settings screen. The activity finishes in every
     * case.
     */
    private void finishFlow() {
        billingCustomerRepository.markLabelsSet(billingCustomer);
        if (!getIntent().hasExtra("general.login.add_avatar.simply_finish_flag")) {
            if (returnToSettingsFlag) {
                openAccountSettings();
            } else {
                if (loginSettings.isCookieFlowDisplayed()) {
                    openNextScreen();
                } else {
                    startActivity(new Intent(this, LoginCookieSettingsActivity.class));
                }
            }
        }

        finish();
    }

    private void openAccountSettings() {
        Intent intent = AccountSettingsActivity.createIntent(this, session.getSelectedAccount());
        // CLEAR_TOP reuses an existing settings activity on the back stack instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openNextScreen() {
        startActivityForResult(billingCustomerRepository.createDashboardIntent(this, tracker), 0);
        finish();
    }

    /**
     * Code 200 carries the picker's result and is handled only when RESULT_OK. Code 203 is the
     * crop screen's result and is handled for any result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            onImageSelected(CropImage.getPickImageResultUri(this, data));
        } else if (requestCode == 203) {
            handleCropResult(resultCode, data);
        }
    }

    /**
     * Images that need storage permission wait in pendingCropUri for the request's answer. URIs
     * that need other permissions get a warning toast and are not cropped.
     */
    private void onImageSelected(Uri imageUri) {
        if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
            pendingCropUri = imageUri;
            requestStoragePermission();
        } else if (CropImage.isUriRequiresPermissions(this, imageUri)) {
            showToast(localizer.getHtml("general.login.add_avatar.no_permission.android_4_5"), R.drawable.icon_toast_warning);
        } else {
            startCropActivity(imageUri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cropping starts only when a pending URI exists and the first grant is positive. Code 12
        // relaunches the picker whether or not the camera was granted.
        if (requestCode == 11) {
            if (pendingCropUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropActivity(pendingCropUri);
            } else {
                showToast(localizer.getHtml("general.login.add_avatar.no_permission.android_6"),
                        R.drawable.icon_toast_warning);
            }
        } else if (requestCode == 12) {
            launchCropper();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
    }

    /**
     * Output goes to filesDir/<accountUuid>/<customerId>/avatar<millis>. For example, account
     * "a1", customer "7" and time 1234 give ".../a1/7/avatar1234", so each crop writes a new file
     * name. If the directory cannot be created, a generic error toast is shown instead.
     */
    private void startCropActivity(Uri imageUri) {

        boolean success = true;

        File path = new File(getFilesDir(), session.getAccountUuid() + "/" + billingCustomer.getId());
        if (!path.exists()) {
            success = path.mkdirs();
        }

        if (success) {
            Uri outputUri = Uri.fromFile(new File(getFilesDir(), session.getAccountUuid() + "/" + billingCustomer.getId() + "/avatar" + System.currentTimeMillis()));

            // A fixed 1:1 ratio with an oval shape produces a square image for the round avatar
            // view.
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setFixAspectRatio(true)
                    .setAspectRatio(1, 1)
                    .setCropShape(CropImageView.CropShape.OVAL)
                    .setAutoZoomEnabled(true)
                    .setOutputUri(outputUri)
                    .start(this);
        } else {

            showToast(localizer.getHttp500Message(), R.drawable.icon_toast_warning);
        }
    }

    /**
     * On success the preview switches to the cropped image and photoFilePath takes the result
     * URI's string form. Code 204 shows the error message, or a generic one when it has none. Any
     * other result, such as a cancel, leaves the previous path and preview untouched.
     */
    private void handleCropResult(int resultCode, Intent data) {
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (resultCode == Activity.RESULT_OK) {

            mAvatarImageView.setVisibility(View.GONE);
            mAvatarBillingCustomer.setVisibility(View.VISIBLE);
            photoFilePath = result.getUri().toString();
            mAvatarBillingCustomer.setAvatarImage(billingCustomer.getLabel(), billingCustomer.getColor(), photoFilePath);
        } else if (resultCode == 204) {

            showToast(result.getError().getMessage() == null ? localizer.getHttp500Message() : result.getError().getMessage(), R.drawable.icon_toast_warning);
            Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        if (!saved) {

            deleteTempPhoto();
        }
        super.onDestroy();
    }
}
