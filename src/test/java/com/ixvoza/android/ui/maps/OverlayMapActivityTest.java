/*
 * Robolectric tests of the map screens: the coverage overlay, the maintenance map and the store
 * locator. Each screen is opened from a VFDestination parsed from JSON and wrapped by
 * SignedInCustomer.intent. Most tests go through openAtFix, which signs in, grants fine location,
 * plants a last known GPS fix and builds the activity. The 52.09 latitude assertions confirm that
 * the screen picked up that fix. Asynchronous results are polled with await and found with shows
 * and find on view subtrees. After a click, ShadowLooper.idleMainLooper runs any work the click
 * posted.
 */
package com.ixvoza.android.ui.maps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.CoreTestSupport;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.messaging.DeeplinkResolver;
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
        // The permission is granted before the activity is built, so the grant is already in place
        // when setup() runs the activity's creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The meta title "Coverage" is the value the title assertion below expects.
        VFDestination coverage = new Gson().fromJson(
                "{\"usecase\": {\"type\": \"coveragemap\", \"meta\": [{\"key\": \"title\", \"value\": \"Coverage\"}]}}",
                VFDestination.class);
        OverlayMapActivity activity = Robolectric.buildActivity(OverlayMapActivity.class,
                SignedInCustomer.intent(coverage)).setup().get();
        assertEquals("Coverage", activity.getTitle().toString());
        // The layer buttons arrive from the stub asynchronously, so the test polls for them.
        assertTrue(await(() -> shows(activity.mButtonsView, "5G") && shows(activity.mButtonsView, "4G")));

        find(activity.mButtonsView, "5G").performClick();
        ShadowLooper.idleMainLooper();
        // After 5G is picked, the legend is expected to show Excellent and Good but not Fair.
        assertTrue(shows(activity.getBottomSheet(), "Excellent") && shows(activity.getBottomSheet(), "Good")
                && !shows(activity.getBottomSheet(), "Fair"));

        // The long press is made directly on the activity at a point away from the planted fix, so
        // the place lookup runs for that point.
        activity.onMapLongClick(new LatLng(52.37, 4.89));
        assertTrue(await(() -> shows(activity.getBottomSheet(), "Excellent coverage indoors and outdoors.")));
        assertTrue(shows(activity.getBottomSheet(), "up to 225 Mbit/s"));
    }

    @Test
    public void theCoverageMapOpensAtALocationFix() throws Exception {
        OverlayMapActivity activity = openAtFix(OverlayMapActivity.class, "coveragemap", "");
        assertTrue(await(() -> shows(activity.mButtonsView, "4G")));
        // The 0.001 tolerance is compared against the 52.09 latitude that openAtFix planted.
        assertEquals(52.09, activity.getLastLocation().getLatitude(), 0.001);
    }

    @Test
    public void theMaintenanceMapOpensAtALocationFixAndOffersToFollowAPlace() throws Exception {
        // The fragment starts with a comma because openAtFix appends it right after the title
        // entry in the meta array; ${bc} is replaced there by the signed-in customer's id.
        MaintenanceMapActivity activity = openAtFix(MaintenanceMapActivity.class, "maintenancemap",
                ", {\"key\": \"urlToRetrieveDestination\", \"value\": \"/v3/maintenance/${bc}/subscriptions\"}");
        assertTrue(await(() -> activity.mSubscriptionFab.getVisibility() == View.VISIBLE));
        assertEquals(52.09, activity.getLastLocation().getLatitude(), 0.001);
        activity.onMapLongClick(new LatLng(52.37, 4.89));
        assertTrue(await(() -> shows(activity.getBottomSheet(), "Amsterdam")));
        assertTrue(shows(activity.getBottomSheet(), "Follow this location"));

        // Put away with the back key, the place's information comes back with the legend action.
        assertTrue(await(() -> activity.isSheetExpanded() && !activity.sheetMoving));
        activity.onBackPressed();
        assertTrue(await(() -> !activity.sheetMoving));
        // Reopening through the legend menu item shows that the sheet kept the place's content
        // after back.
        shadowOf(activity).clickMenuItem(R.id.action_maps_legend);
        assertTrue(await(() -> activity.isSheetExpanded() && !activity.sheetMoving));
        assertTrue(shows(activity.getBottomSheet(), "Amsterdam") && shows(activity.getBottomSheet(), "Follow this location"));
    }

    @Test
    public void theStoreLocatorOpensAtALocationFix() throws Exception {
        StoreLocatorActivity activity = openAtFix(StoreLocatorActivity.class, "storelocator",
                ", {\"key\": \"path\", \"value\": \"/v3/stores\"}");
        // A GONE spinner is the sign that the store loading has finished.
        assertTrue(await(() -> activity.findViewById(R.id.spinner).getVisibility() == View.GONE));
        assertEquals(52.09, activity.getLastLocation().getLatitude(), 0.001);
    }

    @Test
    public void searchingACityWhoseStoreHasNoCoordinatesSaysNoStoresFound() throws Exception {
        StoreLocatorActivity activity = openAtFix(StoreLocatorActivity.class, "storelocator",
                ", {\"key\": \"path\", \"value\": \"/v3/stores\"}");
        // A one-element array lets the lambda below set a flag that the await condition can read.
        boolean[] texts = new boolean[1]; // as the splash loads them
        // The await below needs both this completion and the end of the store loading before the
        // search starts.
        CoreTestSupport.injected(new DeeplinkResolver(), LocalizationManager.class).refreshIfNeeded(1L).subscribe(() -> texts[0] = true);
        assertTrue(await(() -> texts[0] && activity.findViewById(R.id.spinner).getVisibility() == View.GONE));
        shadowOf(activity).clickMenuItem(R.id.action_search);
        EditText search = (EditText) activity.findViewById(R.id.search_edittext);
        search.setText("Zwolle");
        // Fires the search action the way the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The whole decor view is searched, so the message is found wherever the screen places it.
        assertTrue(await(() -> shows(activity.getWindow().getDecorView(), "No stores found.")));
    }

    @Test
    public void aPickedSuggestionShowsItsCoverage() throws Exception {
        OverlayMapActivity activity = openAtFix(OverlayMapActivity.class, "coveragemap", "");
        assertTrue(await(() -> shows(activity.mButtonsView, "4G")));
        // A layer is chosen first, so the picked suggestion has a layer to report coverage for.
        find(activity.mButtonsView, "4G").performClick();
        ShadowLooper.idleMainLooper();

        shadowOf(activity).clickMenuItem(R.id.action_search);
        ((EditText) activity.findViewById(R.id.search_edittext)).setText("Oudegracht");
        // Suggestions come from the stub as the text changes, with no editor action needed.
        assertTrue(await(() -> shows(activity.mSearchList, "Oudegracht 100 - Utrecht")));
        find(activity.mSearchList, "Oudegracht 100 - Utrecht").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(await(() -> shows(activity.getBottomSheet(), "Good coverage outdoors.")));
    }

    /**
     * Signed in, location permitted and a fix near Utrecht, the map of the usecase opened by the app's intent;
     * ${bc} in the meta is the customer, as the backend renders it.
     */
    private static <T extends Activity> T openAtFix(Class<T> map, String usecase, String meta) throws Exception {
        // The customer id is kept to fill the ${bc} placeholder in meta.
        String customer = SignedInCustomer.signIn().getId();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.09);
        fix.setLongitude(5.12);
        // A current timestamp; a new Location otherwise has a time of zero.
        fix.setTime(System.currentTimeMillis());
        // The fix is stored on the shadow LocationManager as the last known GPS location, which is
        // where the screens read it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The JSON is built by splicing strings. For example, with usecase "storelocator" and meta
        // ", {\"key\": \"path\", \"value\": \"/v3/stores\"}", the meta array becomes the title
        // entry followed by the path entry; an empty meta leaves only the title.
        VFDestination destination = new Gson().fromJson("{\"usecase\": {\"type\": \"" + usecase
                + "\", \"meta\": [{\"key\": \"title\", \"value\": \"Map\"}" + meta.replace("${bc}", customer) + "]}}", VFDestination.class);
        return Robolectric.buildActivity(map, SignedInCustomer.intent(destination)).setup().get();
    }
}
