/*
 * Holds countries and zones as plain lists, whereas Roaming keeps them in maps.
 */
package com.ixvoza.android.pojo.roaming;

import java.util.List;

public class RoamingDeserializationHelper {
    public List<Country> countries;
    public List<Zone> zones;
}
