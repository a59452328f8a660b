package com.ixvoza.android.ui.maps;

import android.Manifest;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.support.SignedInCustomer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import stubserver.StubServer;

import static com.ixvoza.android.ui.support.SignedInCustomer.await;
import static com.ixvoza.android.ui.support.SignedInCustomer.find;
import static com.ixvoza.android.ui.support.SignedInCustomer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverlayMapActivityTest {

    /** Before the first test's application (a static initializer runs too late in the sandbox). */
    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @Test
    public void aChosenLayerShowsItsLegendAndAPlaceItsCoverage() throws Exception {
        SignedInCustomer.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        VFDestination coverage = new Gson().fromJson(
                "{\"usecase\": {\"type\": \"coveragemap\", \"meta\": [{\"key\": \"title\", \"value\": \"Coverage\"}]}}",
                VFDestination.class);
        OverlayMapActivity activity = Robolectric.buildActivity(OverlayMapActivity.class,
                SignedInCustomer.intent(coverage)).setup().get();
        assertEquals("Coverage", activity.getTitle().toString());
        assertTrue(await(() -> shows(activity.mButtonsView, "5G") && shows(activity.mButtonsView, "4G")));

        find(activity.mButtonsView, "5G").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(activity.getBottomSheet(), "Excellent") && shows(activity.getBottomSheet(), "Good")
                && !shows(activity.getBottomSheet(), "Fair"));

        activity.onMapLongClick(new LatLng(52.37, 4.89));
        assertTrue(await(() -> shows(activity.getBottomSheet(), "Excellent coverage indoors and outdoors.")));
        assertTrue(shows(activity.getBottomSheet(), "up to 225 Mbit/s"));
    }

    @Test
    public void aPlaceOnTheMaintenanceMapOffersToFollowIt() throws Exception {
        SignedInCustomer.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        VFDestination maintenance = new Gson().fromJson("{\"usecase\": {\"type\": \"maintenancemap\", \"meta\": "
                + "[{\"key\": \"urlToRetrieveDestination\", \"value\": \"/v3/maintenance/1001/subscriptions\"}]}}", VFDestination.class);
        MaintenanceMapActivity activity = Robolectric.buildActivity(MaintenanceMapActivity.class,
                SignedInCustomer.intent(maintenance)).setup().get();
        // the layers have come
        assertTrue(await(() -> !activity.findViewById(R.id.spinner).isShown()));
        activity.onMapLongClick(new LatLng(52.37, 4.89));
        assertTrue(await(() -> shows(activity.getBottomSheet(), "Amsterdam")));
        assertTrue(shows(activity.getBottomSheet(), "Follow this location"));
    }
}
