/*
 * Loads phone entries from the device contacts provider through the support LoaderManager, turns
 * each row into a Contact and reports the filtered list to a listener. A caller invokes
 * startLoading first, which stores the listener and the activity as context for the later
 * callbacks, then asks the LoaderManager for a loader. The framework calls onCreateLoader, then
 * onLoadFinished with the cursor, which readContacts walks while filterContact normalises and
 * screens each number.
 */
package com.ixvoza.android.components.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;

import com.ixvoza.android.pojo.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactsLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private ContactsListener listener;
    private Context context;

    /**
     * Both fields must be set before initLoader, because onCreateLoader can run from it and builds
     * the CursorLoader with context; calling again with the same id reuses the existing loader.
     */
    public void startLoading(int loaderId, Bundle args, ContactsListener listener, AppCompatActivity activity) {
        this.listener = listener;
        this.context = activity;
        activity.getSupportLoaderManager().initLoader(loaderId, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only id 1002 gets a loader; any other id returns null.
        switch (id) {
            // contacts loader id
            case 1002:
                return buildContactsLoader();
        }

        return null;
    }

    private Loader<Cursor> buildContactsLoader() {
        // Phone rows come one per number, so a contact with two numbers gives two entries.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        // A null selection with no arguments and a null sort order returns every phone row.
        String selection = null;
        String selectionArgs[] = new String[]{};

        return new CursorLoader(context, uri, projection, selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<Contact> contacts = readContacts(data);
        // Without a listener the list is still built but dropped.
        if (listener != null) {
            listener.onContactsLoaded(contacts);
        }
    }

    private List<Contact> readContacts(Cursor cursor) {
        List<Contact> contacts = new ArrayList<>();
        // moveToFirst is false on an empty cursor, giving an empty list; the cursor is left open
        // for the loader framework to manage.
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                Contact contact = filterContact(new Contact(name, phoneNumber));
                if (contact != null) {
                    contacts.add(contact);
                }
            } while (cursor.moveToNext());
        }
        return contacts;
    }

    /**
     * Strips spaces from the number and keeps only numbers with a Dutch mobile prefix.
     */
    protected Contact filterContact(Contact contact) {
        // The stripped number is kept on the returned contact, e.g. "06 1234 5678" becomes
        // "0612345678" and passes, while "020 123" yields null.
        contact.number = contact.number.replace(" ", "");
        if (contact.number.startsWith("+316") || contact.number.startsWith("00316") || contact.number.startsWith("06")) {
            return contact;
        }
        return null;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public interface ContactsListener {
        void onContactsLoaded(List<Contact> contacts);
    }
}
