/*
 * Checks UsecaseDestination's meta key-value list, whether parsed with Gson or built empty. It
 * covers lookup by key, a key whose value is null but which containsKey still reports, replacing
 * an existing key's value, adding a new key, and creating the list on the first update when there
 * is none.
 */
package com.ixvoza.android.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class UsecaseDestinationTest {

    @Test
    public void metaValuesAreFoundByKeyAndUpdatedInPlace() {
        UsecaseDestination destination = new Gson().fromJson(
                "{\"meta\":[{\"key\":\"flowToken\",\"value\":\"t1\"},{\"key\":\"empty\",\"value\":null}]}",
                UsecaseDestination.class);
        // The lookup uses the constant while the JSON wrote the literal key, so the two must name
        // the same key.
        assertEquals("t1", destination.getValueForKey(UsecaseDestination.META_KEY_FLOW_TOKEN));
        assertTrue(destination.containsKey("empty"));
        assertNull(destination.getValueForKey("empty"));
        assertFalse(destination.containsKey("number"));

        // After the update the lookup returns t2, not the old t1 that the existing entry held.
        destination.addOrUpdateKeyValue("flowToken", "t2");
        destination.addOrUpdateKeyValue("number", "0612345678");
        assertEquals("t2", destination.getValueForKey("flowToken"));
        assertEquals("0612345678", destination.getValueForKey("number"));
    }

    @Test
    public void aDestinationWithoutMetaStartsOneOnTheFirstUpdate() {
        UsecaseDestination destination = new UsecaseDestination();
        // Without meta, lookups give null and containsKey gives false rather than failing.
        assertNull(destination.getValueForKey("url"));
        assertFalse(destination.containsKey("url"));
        destination.addOrUpdateKeyValue("invitationCode", "abc");
        assertEquals("abc", destination.getValueForKey(UsecaseDestination.META_INVITATION_CODE));
    }
}
