/*
 * Stores geofences and iBeacon locations as rows of one SQLite table, "locations", keyed by
 * locationId. Each row carries a bounding box supplied by the caller, so locations near a point
 * can be found by comparing four indexed min/max columns. Both insert methods delete any row with
 * the same id first, so re-adding an id replaces it. The three query methods return a
 * LocationCursor already moved to its first row, and its getLocation rebuilds a Geofence or a
 * BeaconLocation depending on whether the row's uuid is empty. Nothing here closes the returned
 * cursors; that is left to the caller.
 */
package com.ibm.mce.sdk.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ibm.mce.sdk.beacon.BeaconLocation;
import com.ibm.mce.sdk.location.LocationUtils.BoundingBox;
import com.ibm.mce.sdk.util.Logger;

import java.util.Set;

/**
 * The database for storage of geofence and iBeacon parameters.
 */
public class GeofenceDatabase extends SQLiteOpenHelper {
    /**
     * Shared helper created lazily by getInstance; later calls ignore their context argument and
     * return the first instance.
     */
    private static GeofenceDatabase instance = null;

    /**
     * Synchronized so that two threads calling this for the first time at once still get the same
     * object.
     */
    public static synchronized GeofenceDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new GeofenceDatabase(context);
        }
        return instance;
    }

    public GeofenceDatabase(Context context) {
        // Database file "locations.sqlite" at schema version 1; onUpgrade is empty, so raising
        // this number would leave an existing table unchanged.
        super(context, "locations.sqlite", null, 1);
    }

    public int deleteLocation(String locationId) {
        String[] whereArgs = { locationId };
        // Returns the number of rows removed: 0 when the id is absent, and at most 1 because
        // locationId is the primary key.
        return this.getWritableDatabase().delete("locations", "locationId=?", whereArgs);
    }

    /**
     * A row matches when its box overlaps the query box on both axes. For example, a query over
     * latitudes 10..20 matches a row with minLatitude 19 and maxLatitude 25, because 25 > 10 and
     * 19 < 20. The comparisons are strict, so boxes that only touch at an edge are not returned.
     */
    public LocationCursor queryByBounds(BoundingBox boundingBox) {
        // The bounds are passed as decimal strings in the order of the four placeholders: minLat,
        // maxLat, minLon, maxLon.
        String[] whereArgs = {
                "" + boundingBox.getMinLatitude(),
                "" + boundingBox.getMaxLatitude(),
                "" + boundingBox.getMinLongitude(),
                "" + boundingBox.getMaxLongitude()
        };
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query("locations", new String[] {
                "locationId",
                "centerLatitude",
                "centerLongitude",
                "radius",
                "dwellTime",
                "uuid",
                "major",
                "minor" }, "maxLatitude > ? AND minLatitude < ? AND maxLongitude > ? AND minLongitude < ?",
                whereArgs, null, null, null);
        // Positions the cursor on the first row so the caller can call getLocation at once; on an
        // empty result there is no row, so check getCount first.
        cursor.moveToFirst();
        return new LocationCursor(cursor);
    }

    /**
     * Builds one "?" per id so each id is bound as an argument. For example, three ids give
     * "locationId IN (?,?,?)". Rows come back in no guaranteed order, since there is no ORDER BY.
     */
    public LocationCursor queryByIds(Set<String> locationIds) {
        String[] locations = locationIds.toArray(new String[locationIds.size()]);
        StringBuilder locationsString = new StringBuilder("locationId IN (?");
        for (int i = 1; i < locations.length; i++)
            locationsString.append(",?");
        locationsString.append(")");
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query("locations", new String[] {
                "locationId",
                "centerLatitude",
                "centerLongitude",
                "radius",
                "dwellTime",
                "uuid",
                "major",
                "minor" }, locationsString.toString(),
                locations, null, null, null);
        cursor.moveToFirst();
        return new LocationCursor(cursor);
    }

    public void clearAll() {
        ContentValues values = new ContentValues();
        // A null where clause deletes every row; the table and its indexes remain.
        getWritableDatabase().delete("locations", null, null);
    }

    /**
     * Returns true when the insert succeeds. The delete runs first so that an existing id is
     * replaced rather than rejected by the primary key.
     */
    public boolean insertBeacon(BeaconLocation beaconLocation, BoundingBox bb) {
        deleteLocation(beaconLocation.getLocationId());
        ContentValues values = new ContentValues();
        values.put("locationId", beaconLocation.getLocationId());
        values.put("centerLatitude", beaconLocation.getCenterLatitude());
        values.put("centerLongitude", beaconLocation.getCenterLongitude());
        values.put("minLatitude", bb.getMinLatitude());
        values.put("minLongitude", bb.getMinLongitude());
        values.put("maxLatitude", bb.getMaxLatitude());
        values.put("maxLongitude", bb.getMaxLongitude());
        values.put("maxLongitude", bb.getMaxLongitude());
        // The beacon's radius and dwell time are stored even though getLocation passes no radius
        // when it rebuilds a BeaconLocation.
        values.put("radius", beaconLocation.getRadius());
        values.put("dwellTime", beaconLocation.getDwellTime());
        values.put("uuid", beaconLocation.getProximityUuid());
        values.put("major", beaconLocation.getMajor());
        values.put("minor", beaconLocation.getMinor());
        long insertResult = getWritableDatabase().insert("locations", null, values);
        // SQLiteDatabase.insert returns -1 on failure, which is mapped to false.
        boolean retVal = (insertResult != -1);
        Logger.logVerbose("@Location.@Geofence.@DatabaseHelper", "Adding iBeacon " + beaconLocation + " [" + bb.getMinLatitude() +
                ", " + bb.getMinLongitude() + " - " + bb.getMaxLatitude() + ", " + bb.getMaxLongitude() + "] -> " + retVal);
        return retVal;
    }

    /**
     * Same replace-then-insert pattern as insertBeacon, for a plain geofence; the bounding box is
     * used as given and is not derived from the radius here.
     */
    public boolean insertGeofence(Geofence geofence, BoundingBox bb) {
        deleteLocation(geofence.getLocationId());
        ContentValues values = new ContentValues();
        values.put("locationId", geofence.getLocationId());
        values.put("centerLatitude", geofence.getCenterLatitude());
        values.put("centerLongitude", geofence.getCenterLongitude());
        values.put("minLatitude", bb.getMinLatitude());
        values.put("minLongitude", bb.getMinLongitude());
        values.put("maxLatitude", bb.getMaxLatitude());
        values.put("maxLongitude", bb.getMaxLongitude());
        values.put("maxLongitude", bb.getMaxLongitude());
        values.put("radius", geofence.getRadius());
        values.put("dwellTime", geofence.getDwellTime());
        // An empty uuid with -1 major and minor fills the NOT NULL beacon columns; the empty uuid
        // is what makes getLocation read the row back as a Geofence.
        values.put("uuid", "");
        values.put("major", -1);
        values.put("minor", -1);
        long insertResult = getWritableDatabase().insert("locations", null, values);
        boolean retVal = (insertResult != -1);
        Logger.logVerbose("@Location.@Geofence.@DatabaseHelper", "Adding geofence " + geofence.getLocationId() + ", " + geofence.getCenterLatitude() +
                ", " + geofence.getCenterLongitude() + ", " + geofence.getRadius() + " [" + bb.getMinLatitude() + ", " +
                bb.getMinLongitude() + " - " + bb.getMaxLatitude() + ", " + bb.getMaxLongitude() + "] -> " + retVal);
        return retVal;
    }

    /**
     * Returns at most one row, because locationId is the primary key.
     */
    public LocationCursor queryById(String locationId) {
        StringBuilder whereClause = new StringBuilder("locationId = ?");
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query("locations", new String[] {
                "locationId",
                "centerLatitude",
                "centerLongitude",
                "radius",
                "dwellTime",
                "uuid",
                "major",
                "minor" }, whereClause.toString(),
                new String[] { locationId }, null, null, null);
        cursor.moveToFirst();
        return new LocationCursor(cursor);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this only when the database file is first created. It builds the
        // table, then one ascending index on each of the four box columns that queryByBounds
        // compares.
        StringBuilder createString = new StringBuilder();
        createString.append("CREATE TABLE IF NOT EXISTS "
                + "\"locations\"(\"locationId\" Text PRIMARY KEY, "
                + "\"centerLatitude\" FLOAT NOT NULL, "
                + "\"centerLongitude\" FLOAT NOT NULL, "
                + "\"maxLatitude\" FLOAT NOT NULL, "
                + "\"maxLongitude\" FLOAT NOT NULL, "
                + "\"minLatitude\" FLOAT NOT NULL, "
                + "\"minLongitude\" FLOAT NOT NULL, "
                + "\"radius\" INTEGER NOT NULL,"
                + "\"dwellTime\" INTEGER NOT NULL,"
                + "\"uuid\" Text NOT NULL, "
                + "\"major\" INTEGER NOT NULL,"
                + "\"minor\" INTEGER NOT NULL);");
        String createStatement = createString.toString();
        Logger.logVerbose("@Location.@Geofence.@DatabaseHelper", createStatement);
        db.execSQL(createStatement);
        createString = new StringBuilder();
        createString.append("CREATE INDEX \"minLatitudeIdx\" ON \"locations\"( \"minLatitude\" ASC);");
        createStatement = createString.toString();
        Logger.logVerbose("@Location.@Geofence.@DatabaseHelper", createStatement);
        db.execSQL(createStatement);
        createString = new StringBuilder();
        createString.append("CREATE INDEX \"maxLatitudeIdx\" ON \"locations\"( \"maxLatitude\" ASC);");
        createStatement = createString.toString();
        Logger.logVerbose("@Location.@Geofence.@DatabaseHelper", createStatement);
        db.execSQL(createStatement);
        createString = new StringBuilder();
        createString.append("CREATE INDEX \"minLongitudeIdx\" ON \"locations\"( \"minLongitude\" ASC);");
        createStatement = createString.toString();
        Logger.logVerbose("@Location.@Geofence.@DatabaseHelper", createStatement);
        db.execSQL(createStatement);
        createString = new StringBuilder();
        createString.append("CREATE INDEX \"maxLongitudeIdx\" ON \"locations\"( \"maxLongitude\" ASC);");
        createStatement = createString.toString();
        Logger.logVerbose("@Location.@Geofence.@DatabaseHelper", createStatement);
        db.execSQL(createStatement);
    }

    /**
     * Empty: an existing database is kept as it is on any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) { }

    /**
     * Inner class (not static), so each cursor keeps a reference to its GeofenceDatabase. It
     * depends on the eight-column projection that all three query methods share.
     */
    public class LocationCursor extends CursorWrapper {
        public LocationCursor(Cursor cursor) {
            super(cursor);
        }

        /**
         * Reads the cursor's current row; the caller must first position the cursor on a row.
         */
        public Location2 getLocation() {
            String locationId = getString(getColumnIndex("locationId"));
            float centerLatitude = getFloat(getColumnIndex("centerLatitude"));
            float centerLongitude = getFloat(getColumnIndex("centerLongitude"));
            int radius = getInt(getColumnIndex("radius"));
            int dwellTime = getInt(getColumnIndex("dwellTime"));
            String uuid = getString(getColumnIndex("uuid"));
            Location2 result;
            // Geofence rows are written with "", so any non-empty uuid means a beacon. For
            // example, a row with uuid "" and radius 100 becomes a Geofence with radius 100.
            if (uuid.length() > 0) {
                int major = getInt(getColumnIndex("major"));
                int minor = getInt(getColumnIndex("minor"));
                result = new BeaconLocation(locationId, uuid, major, minor, centerLatitude, centerLongitude, dwellTime);
            }
            else {
                result = new Geofence(locationId, centerLatitude, centerLongitude, radius, dwellTime);
            }
            return result;
        }
    }
}
