/*
 * Checks the Gson adapters that turn the ScreenView and DetailView base types into their
 * subclasses. A Gson is built with the same date format and the two adapters. JSON lists are then
 * read through the base types. Each element's "type" picks the subclass, and unknown types give
 * the Invalid subclass with its other fields still read. An object without a type reads as null,
 * and writing through the base type keeps type and fields so that reading back gives the same
 * subclass.
 */
package com.ixvoza.android.components.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixvoza.android.pojo.detail.DetailView;
import com.ixvoza.android.pojo.detail.DetailViewInvalid;
import com.ixvoza.android.pojo.detail.DetailViewText;
import com.ixvoza.android.pojo.screen.ScreenView;
import com.ixvoza.android.pojo.screen.ScreenViewDivider;
import com.ixvoza.android.pojo.screen.ScreenViewInvalid;
import com.ixvoza.android.pojo.screen.ScreenViewText;

import org.junit.Test;

import java.util.List;

/** The adapters as NetworkModule registers them on the app's Gson. */
public class TypeAdapterTest {

    /**
     * Only the base types are registered, so the adapters must both pick the subclass when reading
     * and write its fields.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .registerTypeAdapter(ScreenView.class, new ScreenViewTypeAdapter())
            .registerTypeAdapter(DetailView.class, new DetailViewTypeAdapter())
            .create();

    @Test
    public void screenViewsBecomeTheSubclassOfTheirType() {
        // Three elements cover a known type, a type with no fields, and an unknown type.
        List<ScreenView> views = gson.fromJson("[{\"type\":\"TextContainer\",\"containerId\":\"a\"},"
                        + "{\"type\":\"DividerContainer\"},{\"type\":\"NoSuchContainer\",\"containerId\":\"c\"}]",
                new TypeToken<List<ScreenView>>() { }.getType());
        assertTrue(views.get(0) instanceof ScreenViewText);
        assertEquals("a", views.get(0).containerId);
        // The type string is also read into the enum field of the result.
        assertEquals(ScreenView.ScreenViewType.TextContainer, views.get(0).type);
        assertTrue(views.get(1) instanceof ScreenViewDivider);
        // An unknown type gives ScreenViewInvalid, and the other fields are still read.
        assertTrue(views.get(2) instanceof ScreenViewInvalid);
        assertEquals("c", views.get(2).containerId);
    }

    @Test
    public void detailViewsBecomeTheSubclassOfTheirType() {
        List<DetailView> views = gson.fromJson("[{\"type\":\"TextContainer\",\"dataSourceId\":\"d1\"},{\"type\":\"Unknown\"}]",
                new TypeToken<List<DetailView>>() { }.getType());
        assertTrue(views.get(0) instanceof DetailViewText);
        assertEquals("d1", views.get(0).dataSourceId);
        // DetailView maps an unknown type to DetailViewInvalid in the same way.
        assertTrue(views.get(1) instanceof DetailViewInvalid);
    }

    @Test
    public void anObjectWithoutTypeGivesNull() {
        // Without a type field, both adapters return null rather than throwing.
        assertNull(gson.fromJson("{\"containerId\":\"x\"}", ScreenView.class));
        assertNull(gson.fromJson("{\"dataSourceId\":\"x\"}", DetailView.class));
    }

    @Test
    public void serializingWritesTheSubclassFields() {
        ScreenView view = gson.fromJson("{\"type\":\"TextContainer\",\"containerId\":\"a\"}", ScreenView.class);
        // Passing the base class routes writing through the adapter, which writes the type and the
        // subclass's fields.
        JsonObject json = gson.toJsonTree(view, ScreenView.class).getAsJsonObject();
        assertEquals("TextContainer", json.get("type").getAsString());
        assertEquals("a", json.get("containerId").getAsString());
        ScreenView back = gson.fromJson(json, ScreenView.class);
        // Reading the written JSON back gives the same subclass again.
        assertTrue(back instanceof ScreenViewText);
    }
}
