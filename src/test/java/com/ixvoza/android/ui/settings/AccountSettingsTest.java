/*
 * Walks two account-settings flows against a stub server started by ScreenSteps and re-targeted
 * before each test. The first adds a photo to a billing customer: labels screen, avatar screen,
 * picked picture, crop, save. It then reads the saved file back through BillingCustomerStore. The
 * second checks that the change-password screen gets the account and that its result message shows
 * on account settings. Robolectric does not launch started activities, so each screen is built
 * from the intent the previous one recorded.
 */
package com.ixvoza.android.ui.settings;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;

import com.ixvoza.android.R;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddAvatarActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddProductLabelsActivity;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    @Test
    public void aPictureChosenForACustomerIsCroppedAndSavedAsItsPhoto() throws Exception {
        Account account = ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        Activity screen = Robolectric.buildActivity(AccountSettingsActivity.class,
                AccountSettingsActivity.createIntent(RuntimeEnvironment.getApplication(), account)).setup().get();
        // The first child of the customer container stands for the first billing customer.
        // Clicking it starts the labels screen.
        click(((ViewGroup) screen.findViewById(R.id.account_settings_billing_customer_container)).getChildAt(0));
        // getNextStartedActivity consumes the recorded intent, so each screen's start can be taken
        // only once.
        Activity labels = Robolectric.buildActivity(AddProductLabelsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        click(labels.findViewById(R.id.add_product_labels_save_button));
        Activity avatar = Robolectric.buildActivity(AddAvatarActivity.class, shadowOf(labels).getNextStartedActivity()).setup().get();

        // the user allows the camera and the photos, and picks a picture of 300 x 200
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 300 by 200 PNG in the cache dir plays the picture the user picks.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(avatar.findViewById(R.id.add_avatar_imageview));
        // Clicking the image starts a picker for a result. The test answers that request itself
        // with the picture's file URI, as if the user had chosen it.
        shadowOf(avatar).receiveResult(shadowOf(avatar).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(avatar).getNextStartedActivityForResult().intent;
        // The avatar screen then asks for a crop. The test runs the crop activity, which must
        // finish with RESULT_OK, and hands its result intent back to the avatar screen.
        Activity cropped = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropped).getResultCode());
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropped).getResultIntent());
        click(avatar.findViewById(R.id.add_avatar_save_button));

        // A fresh store reads the customers from AccountManager, so this checks what was
        // persisted, not screen state. The photo path is a URI string, so getPath gives the file.
        String photo = new BillingCustomerStore(AccountManager.get(RuntimeEnvironment.getApplication()),
                new AccountSession(AccountManager.get(RuntimeEnvironment.getApplication()))).getCustomers(account).get(0).getPhotoFilePath();
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(photo).getPath());
        // 300 by 200 in, 200 by 200 out: the saved photo is a square the size of the shorter side.
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // Saving returns the user to account settings.
        assertEquals(AccountSettingsActivity.class.getName(), shadowOf(avatar).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChangedPasswordsMessageShowsBackOnTheAccountSettings() throws Exception {
        Account account = ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        Activity screen = Robolectric.buildActivity(AccountSettingsActivity.class,
                AccountSettingsActivity.createIntent(RuntimeEnvironment.getApplication(), account)).setup().get();
        click(screen.findViewById(R.id.account_settings_change_password));
        Intent change = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
        // The change screen must receive the same account, under the settings extra key.
        assertEquals(account, change.getParcelableExtra("com.ixvoza.android.ui.settings.AccountSettings.accountkey"));

        // Feeds back a successful result carrying a message. It shows up asynchronously, so the
        // test waits for the text.
        shadowOf(screen).receiveResult(change, Activity.RESULT_OK,
                new Intent().putExtra("intent_result_message", "Your password has been changed"));
        assertTrue(idleUntil(() -> ScreenSteps.shows(screen, "Your password has been changed")));
    }
}
