/*
 * Checks that the contacts loader keeps only mobile numbers and strips their spaces. A test
 * provider registered under the contacts authority answers every query with the same four name and
 * number rows. The loader is taken from an AddProductLabelsActivity that the app's component
 * injects by hand, and it runs against a separate, fully set-up activity. Its callback collects
 * "name number" strings until the main looper has delivered them.
 */
package com.ixvoza.android.components.contacts;

import static com.ixvoza.android.components.CoreTestSupport.await;
import static com.ixvoza.android.components.CoreTestSupport.injected;
import static com.ixvoza.android.components.CoreTestSupport.startProcess;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;

import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.pojo.Contact;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddProductLabelsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The phone's contacts with a mobile number, for labelling the subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class ContactsLoaderTest {

    /** The phone's contacts, as the contacts provider answers a query of phone rows. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready to answer queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection, so its columns are named as the loader
            // asked. MatrixCursor.addRow fails unless that projection has exactly two columns,
            // read here as name then number.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Three rows are mobile numbers in different notations, and one is a landline that the
            // loader must drop.
            cursor.addRow(new Object[]{"Anna", "06 1234 5678"});
            cursor.addRow(new Object[]{"Office", "020 123 4567"});
            cursor.addRow(new Object[]{"Bas", "+31 6 8765 4321"});
            cursor.addRow(new Object[]{"Carla", "0031 6 1111 2222"});
            return cursor;
        }

        /**
         * Only query returns data; the other operations report nothing found or changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void start() throws Exception {
        startProcess();
    }

    @Test
    public void onlyMobileNumbersAreKeptWithoutTheirSpaces() throws Exception {
        // The provider must be registered before loading starts, so the loader's query reaches
        // these rows.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // This activity is built but never created; it only receives the injected ContactsLoader.
        AddProductLabelsActivity screen = Robolectric.buildActivity(AddProductLabelsActivity.class).get();
        AppComponentHolder.getComponent().inject(screen);
        // A fully set-up activity is passed as the loader's host, the last argument of
        // startLoading.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> loaded = new ArrayList<>();
        boolean[] done = new boolean[1];
        injected(screen, ContactsLoader.class).startLoading(1002, null, contacts -> {
            for (Contact contact : contacts) {
                loaded.add(contact.name + " " + contact.number);
            }
            done[0] = true;
        }, activity);
        // The callback runs on the main looper, so await idles it until done is set.
        await(() -> done[0]);
        // Worked through: "06 1234 5678" becomes "0612345678", "+31 6 8765 4321" becomes
        // "+31687654321", and "0031 6 1111 2222" becomes "0031611112222". "020 123 4567" is left
        // out, and the provider's row order is kept.
        assertEquals(java.util.Arrays.asList("Anna 0612345678", "Bas +31687654321", "Carla 0031611112222"), loaded);
    }
}
