/*
 * Keeps countries by string key in insertion order and zones by integer key, and links each
 * country to its zone object.
 */
package com.ixvoza.android.pojo.roaming;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Roaming {
    public LinkedHashMap<String, Country>   countries;
    public HashMap<Integer,   Zone>         zones;

    /**
     * Needs countries and zones set first; a country whose zoneId has no entry in zones, for
     * example zoneId 7 with no key 7, gets zone null.
     */
    public void                             wireUp()    {
        Iterator<Map.Entry<String, Country>>    countryIterator;
        Map.Entry<String, Country>              countryEntry;
        Country                                 country;

        for (countryIterator = countries.entrySet().iterator(); countryIterator.hasNext(); )    {
            countryEntry = countryIterator.next();
            country = countryEntry.getValue();

            country.zone = zones.get(country.zoneId);
        }
    }//end of wireUp()
}
