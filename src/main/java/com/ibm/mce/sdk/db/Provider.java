/*
 * Content provider that serves the SDK's four tables through content URIs under an authority built
 * from the app's package name. onCreate builds the UriFactory first, then the static UriMatcher
 * from its authority, then the open helper. Each query, insert, delete and update maps the matched
 * URI code to a table name, opens the writable database, runs the operation and notifies observers
 * of the URI. A URI with no table throws UnsupportedOperationException. When the database can't be
 * opened, query and insert return null and delete and update return 0.
 */
package com.ibm.mce.sdk.db;

import static com.ibm.mce.sdk.util.Logger.logDebug;
import static com.ibm.mce.sdk.util.Logger.logError;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.Arrays;

/**
 * A content provider for the SDK database
 */
public class Provider extends ContentProvider {
    private static final String TAG = "Provider";
    /**
     * Static and so shared by every instance; each onCreate replaces it through initUriMatcher. It
     * maps the codes 100, 101, 300, 400 and 500 used by the switches below.
     */
    private static UriMatcher uriMatcher;
    private DbAdapter.DbOpenHelper dbHelper;
    private UriFactory uris;

    /**
     * Returns null instead of throwing when there is no helper or when opening the database
     * throws. The error is logged and each caller skips its database work.
     */
    private SQLiteDatabase openWritableDatabase(DbAdapter.DbOpenHelper dbHelper) {
        if (dbHelper != null) {
            try {
                return dbHelper.getWritableDatabase();
            } catch (Exception ex) {
                logError(TAG, "Error while getting writableDataBase");
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // create a factory with our dynamic authority
        uris = new UriFactory(getContext());
        // Must run after uris is set, because initUriMatcher reads the authority from it.
        initUriMatcher();
        dbHelper = new DbAdapter.DbOpenHelper(getContext());
        // dbHelper was just assigned with new, so this is always true. The database file itself
        // opens lazily on the first getWritableDatabase call.
        return dbHelper != null;
    }

    /**
     * Query. The sort order is ignored.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor ret = null;
        logDebug(TAG, "query(uri=" + uri + ", proj=" +
                Arrays.toString(projection) + ")");
        SQLiteQueryBuilder qB = new SQLiteQueryBuilder();

        // Only the four directory URIs name a table here; an events/# item URI (code 101) falls to
        // default and throws.
        switch (uriMatcher.match(uri)) {
            case 100:
                qB.setTables("events");
                break;

            case 300:
                qB.setTables("RegistrationQueue");
                break;

            case 400:
                qB.setTables("MCEAttributesQueue");
                break;

            case 500:
                qB.setTables("LocationEventsQueue");
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Reads also go through the writable handle; if it can't be opened, ret stays null and the
        // caller gets a null cursor.
        SQLiteDatabase db = openWritableDatabase(dbHelper);
        if (db != null) {
            // Passes null for groupBy, having and orderBy, so the sortOrder argument never reaches
            // SQLite.
            ret = qB.query(db, projection, selection, selectionArgs, null, null, null);
            // Lets observers of this cursor hear the notifyChange calls that insert, delete and
            // update send for the same URI.
            ret.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return ret;
    }

    /**
     * Inserts a row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // values must not be null: toString here would throw NullPointerException before any
        // insert.
        logDebug(TAG, "insert(uri=" + uri + ", values=" + values.toString() +
                ")");

        Uri result = null;
        long rowID = 0;

        int match = uriMatcher.match(uri);
        // The database is opened before the URI is checked, so with no database even an unknown
        // URI returns null instead of throwing.
        SQLiteDatabase db = openWritableDatabase(dbHelper);
        if (db != null) {
            switch (match) {
                case 100:
                    rowID = db.insert("events", null, values);
                    result = uris.getEventsUri();
                    break;

                case 300:
                    rowID = db.insert("RegistrationQueue", null, values);
                    result = uris.getRegistrationsUri();
                    break;

                case 400:
                    rowID = db.insert("MCEAttributesQueue", null, values);
                    result = uris.getAttributesUri();
                    break;

                case 500:
                    rowID = db.insert("LocationEventsQueue", null, values);
                    result = uris.getLocationEventsUri();
                    break;

                default:
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
            }

            // SQLiteDatabase.insert returns -1 on failure, so a failed insert becomes this
            // SQLException.
            if (rowID<=0) {
                throw new SQLException("Failed to insert row into " + uri);
            }

            result = ContentUris.withAppendedId(result, rowID);
            getContext().getContentResolver().notifyChange(result, null);
        }
        return result;
    }

    /**
     * Deletes rows from the MCE schema tables
     *
     * @param uri - the table's uri
     * @param selection - query template
     * @param selectionArgs - query args
     * @return the number of rows deleted
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = null;
        switch (uriMatcher.match(uri)) {
            case 100:
                table = "events";
                break;

            case 300:
                table = "RegistrationQueue";
                break;

            case 400:
                table = "MCEAttributesQueue";
                break;

            case 500:
                table = "LocationEventsQueue";
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Stays 0 when the database can't be opened.
        int count = 0;
        SQLiteDatabase db = openWritableDatabase(dbHelper);
        if (db != null) {
            // A null selection deletes every row in the table.
            count = db.delete(table, selection, selectionArgs);
            // Notifies even when no row was deleted.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Gets a type of the MIME-type from the URI
     */
    @Override
    public String getType(Uri uri) {
        // The only item MIME type is for events/#; the other four are directory types.
        switch (uriMatcher.match(uri)) {
            case 300:
                return "vnd.ibm.mce.cursor.dir/registrations";

            case 400:
                return "vnd.ibm.mce.cursor.dir/attributes";

            case 100:
                return "vnd.ibm.mce.cursor.dir/events";

            case 101:
                return "vnd.ibm.mce.cursor.item/events";

            case 500:
                return "vnd.ibm.mce.cursor.dir/locationEvents";

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Updates rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        logDebug(TAG, "update(uri=" + uri + ", values=" + values.toString() + ")");
        String table = null;

        switch (uriMatcher.match(uri)) {
            case 100:
                table = "events";
                break;

            case 300:
                table = "RegistrationQueue";
                break;

            case 400:
                table = "MCEAttributesQueue";
                break;

            case 500:
                table = "LocationEventsQueue";
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        int count = 0;
        SQLiteDatabase db = openWritableDatabase(dbHelper);
        if (db != null) {
            // Returns the number of rows changed; a null selection updates every row in the table.
            count = db.update(table, values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Builds the URI matcher
     */
    void initUriMatcher() {
        // NO_MATCH (-1) is the root code, so any unmatched URI returns -1 and reaches the default
        // branches.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(uris.getAuthority(), "events", 100);
        // "#" matches one numeric path segment, such as a row id.
        uriMatcher.addURI(uris.getAuthority(), "events/#", 101);
        uriMatcher.addURI(uris.getAuthority(), "registrations", 300);
        uriMatcher.addURI(uris.getAuthority(), "attributes", 400);
        uriMatcher.addURI(uris.getAuthority(), "locationEvents", 500);

    }

    /**
     * Create a factory for generating the URIs using a unique authority
     */
    public static class UriFactory {
        private final String authority;

        /**
         * Instantiate a factory for building Provider URIs
         *
         * @param context
         *            A context for generating the authority
         */
        public UriFactory(Context context) {
            // For a package com.example.app this gives com.example.app.MCE_PROVIDER. Provider and
            // EventsDataAccess each build their own factory from a context, so they reach the same
            // authority without sharing any state.
            this.authority = context.getPackageName() + ".MCE_PROVIDER";
        }

        String getAuthority() {
            return authority;
        }

        public Uri getRegistrationsUri() {
            // Each call parses a new Uri from the authority; nothing is cached.
            return Uri
                    .parse("content://" + this.authority + "/registrations");
        }

        public Uri getAttributesUri() {
            return Uri
                    .parse("content://" + this.authority + "/attributes");
        }

        public Uri getEventsUri() {
            return Uri
                    .parse("content://" + this.authority + "/events");
        }

        public Uri getLocationEventsUri() {
            return Uri
                    .parse("content://" + this.authority + "/locationEvents");
        }
    }
}
