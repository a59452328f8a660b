/*
 * Shows stores on a map and lets the user find them by city name or by place search. Once the
 * location is ready it fetches stores from the API path given in the intent; the response places
 * one marker per store with coordinates, kept in markerStores, and frames the store nearest the
 * last known location. A search first matches store cities; with no match it runs a place
 * autocomplete, resolves the first prediction to coordinates and frames the store nearest that
 * point. Tapping a marker binds that store's details into the bottom sheet and offers navigation
 * to it.
 */
package com.ixvoza.android.ui.maps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.Store;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.util.NetUtils;
import com.ixvoza.android.util.ScreenTimerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class StoreLocatorActivity extends MapsBaseActivity implements
        GoogleMap.OnMarkerClickListener, Callback<ApiResponse<List<Store>>> {

    /**
     * Corners of the fixed bounds passed to the autocomplete request in PlaceSearchTask.
     */
    private static final LatLng southWest = new LatLng(50.875694, 3.012501);
    private static final LatLng northEast = new LatLng(53.675206, 7.589846);
    /**
     * Links each marker on the map to its store; rebuilt by moveCameraToInitial and read by
     * findNearestStores and focusStore.
     */
    private final HashMap<Marker, Store> markerStores = new HashMap<>();
    @Inject
    ApiClient storeApi;
    @BindDimen(R.dimen.map_marker_padding)
    int mSearchedStoresPadding;
    private List<Store> stores;
    /**
     * On a failed status the buffer is released and nothing is shown; otherwise the first place's
     * coordinates are copied out before the buffer is released and then passed to
     * showLocationResult.
     */
    private final ResultCallback<PlaceBuffer> placeResultCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }
            Place prediction = places.get(0);
            if (prediction != null) {
                LatLng result = new LatLng(prediction.getLatLng().latitude, prediction.getLatLng().longitude);
                places.release();
                showLocationResult(result);
            } else {
                showLocationResult(null);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(0);
        AppComponentHolder.getComponent().inject(this);
        // Binding fills mSearchedStoresPadding from its dimension resource for later use in
        // showStores.
        ButterKnife.bind(this);
        // This intent title is later replaced by showLoader with the localized store locator
        // title.
        setTitle(getIntent().getStringExtra("com.ixvoza.android.maps.title"));
    }

    @Override
    public void onLocationReady() {
        getMap().setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) this);
        // The path extra decides which stores are loaded; the reply comes to this activity's
        // onResponse or onFailure.
        storeApi.getStoresAtPath(getIntent().getStringExtra("com.ixvoza.android.maps.apipath"), this);
        setupSearchList();
    }

    @Override
    public void onResponse(Call<ApiResponse<List<Store>>> call, Response<ApiResponse<List<Store>>> response) {
        ScreenTimerManager.stopScreenTimer(getClass().getCanonicalName());
        setSpinnerVisible(false);
        // On an invalid response nothing is shown, no toast appears and stores keeps its previous
        // value.
        if (NetUtils.isApiResponseValid(response)) {
            stores = response.body().object;
            getIntentZoom();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<List<Store>>> call, Throwable throwable) {
        ScreenTimerManager.stopScreenTimer(getClass().getCanonicalName());
        setSpinnerVisible(false);
        showError(getStringProvider(), throwable);
    }

    private void getIntentZoom() {
        // Clears the map and rebuilds every marker from stores before any camera move.
        moveCameraToInitial();
        Location lastKnown = getLastLocation();
        // Without a last known location the markers are shown and the camera stays where it is.
        if (lastKnown != null) {
            LatLng currentLocation = new LatLng(lastKnown.getLatitude(), lastKnown.getLongitude());
            // Frames the nearest store together with the user's position; addPadding is false, so
            // no search result is tracked.
            showStores(findNearestStores(currentLocation), currentLocation, false, false);
        }
    }

    private void moveCameraToInitial() {
        getMap().clear();
        markerStores.clear();
        // Stores lacking lat or lon get no marker, so nearest-store search and marker taps never
        // reach them.
        for (Store store : stores) {
            if (store.lat != null && store.lon != null) {
                LatLng storeLocation = new LatLng(store.lat, store.lon);
                Marker marker = getMap().addMarker(new MarkerOptions()
                        .position(storeLocation)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pinpoint)));
                markerStores.put(marker, store);
            }
        }
    }

    private List<Store> findNearestStores(LatLng location) {
        // Linear scan keeping the smallest distance in meters; for markers 800 m and 1200 m away,
        // the 800 m one wins.
        float nearest = Float.MAX_VALUE;
        float[] results = new float[1];
        Marker nearestStore = null;
        for (Marker candidate : markerStores.keySet()) {
            // distanceBetween writes the distance in meters into results[0], which is reused on
            // each pass.
            android.location.Location.distanceBetween(location.latitude, location.longitude,
                    candidate.getPosition().latitude, candidate.getPosition().longitude, results);
            if (results[0] < nearest) {
                nearest = results[0];
                nearestStore = candidate;
            }
        }
        List<Store> storesList = new ArrayList<>();
        // Yields an empty list when there are no markers, otherwise exactly one store.
        if (nearestStore != null)
            storesList.add(markerStores.get(nearestStore));
        return storesList;
    }

    @Override
    public void onQuerySubmit(String query) {
        // Three outcomes by match count: none, exactly one, or several.
        List<Store> storesPlace = filterStores(query);
        if (storesPlace.isEmpty()) {
            showToast(getStringProvider().getHtml("general.store_locator.no_stores_found"),
                    R.drawable.icon_toast_warning);
            // Only queries longer than two characters are tracked, lowercased and prefixed the
            // same way in every branch.
            if (query.length() > 2){
                tracker.trackAction("searchNull", new Kvp[]{
                        Kvp.create("vfappsearch.searchTermsNullResult", "winkels:" + query.toLowerCase(Locale.getDefault()))
                });
            }
            // With no city match the query falls back to a place search, which frames the store
            // nearest the found place.
            searchPlaces(query);
        } else if (storesPlace.size() == 1) {
            // A single match zooms straight onto that store.
            showStores(storesPlace, null, true, true);
            if (query.length() > 2){
                tracker.trackAction("searchTerm", new Kvp[]{
                        Kvp.create("vfappsearch.searchterms", "winkels:" + query.toLowerCase(Locale.getDefault()))
                });
            }
        } else {
            // Several matches are framed together in one bounds view.
            showStores(storesPlace, null, false, true);
            if (query.length() > 2){
                tracker.trackAction("searchTerm", new Kvp[]{
                        Kvp.create("vfappsearch.searchterms", "winkels:" + query.toLowerCase(Locale.getDefault()))
                });
            }
        }
    }

    void searchPlaces(String query) {
        new PlaceSearchTask().execute(query);
    }

    @Override
    void onLocationSelected(LatLng location) {
    }

    private void showLocationResult(LatLng result) {
        // A null result means no place was found; otherwise the nearest store and the searched
        // point are framed together.
        if (result == null)
            showToast(getStringProvider().getHtml("general.coverage_maps.search.no_info_found"),
                    R.drawable.icon_toast_info);
        else showStores(findNearestStores(result), result, false, true);
    }

    private List<Store> filterStores(String query) {
        List<Store> filtered;
        // Before stores arrive every query yields an empty list, which leads to a place search.
        if (stores == null)
            filtered = new ArrayList<>();
        else {
            // Case and spaces are ignored on both sides: the query 'New York' becomes 'newyork'
            // and matches a city 'New York' or 'NewYork'.
            String storeQuery = query.toLowerCase(Locale.getDefault()).replace(" ", "");
            filtered = new ArrayList<>();
            for (Store store : stores)
                if (store.lat != null && store.lon != null
                        && store.city.toLowerCase(Locale.getDefault()).replace(" ", "")
                        .contains(storeQuery))
                    filtered.add(store);
        }
        return filtered;
    }

    private void showStores(List<Store> stores, LatLng searchLocation,
                            boolean singleStoreFind, boolean addPadding) {
        // addPadding also triggers tracking based on the first store's city, when there is one.
        if(addPadding && !stores.isEmpty()){
            tracker.trackAction("searchResult", new Kvp[]{
                    Kvp.create("vfappsearch.SearchResults",
                            "winkels:" + stores.get(0).city.toLowerCase(Locale.getDefault()))
            });
        }
        collapseSheet();
        // singleStoreFind centers the first store at zoom 15; otherwise every store plus the
        // optional search point is fitted into bounds with mSearchedStoresPadding pixels of
        // padding.
        if (singleStoreFind)
            getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stores.get(0).lat, stores.get(0).lon), 15));
        else {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (Store store : stores)
                boundsBuilder.include(new LatLng(store.lat, store.lon));
            if (searchLocation != null)
                boundsBuilder.include(new LatLng(searchLocation.latitude, searchLocation.longitude));

            // padBounds widens a too narrow box first, so a lone store is not framed as a single
            // point.
            LatLngBounds bounds = padBounds(boundsBuilder.build());
            getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mSearchedStoresPadding));
        }
    }

    // Widens bounds that are too narrow in latitude or longitude.
    private LatLngBounds padBounds(LatLngBounds bounds) {
        LatLng southWest = bounds.southwest;
        LatLng northEast = bounds.northeast;

        final double minDistance = 0.005;

        double deltaLat = Math.abs(southWest.latitude - northEast.latitude);
        double deltaLng = Math.abs(southWest.longitude - northEast.longitude);
        if (deltaLat < minDistance) {
            // Each side moves by minDistance minus half the span: a span of 0.002 gives 0.004 per
            // side, so the new span is 0.010. Only one axis is widened; longitude is checked just
            // when latitude is wide enough.
            double deltaPadding = minDistance - deltaLat / 2;
            southWest = new LatLng(southWest.latitude - deltaPadding, southWest.longitude);
            northEast = new LatLng(northEast.latitude + deltaPadding, northEast.longitude);
            bounds = new LatLngBounds(southWest, northEast);
        } else if (deltaLng < minDistance) {
            double deltaPadding = minDistance - deltaLng / 2;
            southWest = new LatLng(southWest.latitude, southWest.longitude - deltaPadding);
            northEast = new LatLng(northEast.latitude, northEast.longitude + deltaPadding);
            bounds = new LatLngBounds(southWest, northEast);
        }

        return bounds;
    }

    @Override
    public void showLoader() {
        // Replaces the intent title with the localized store locator title.
        setTitle(getStringProvider().getHtml("general.store_locator.screen_title"));
    }

    @Override
    protected void onSheetExpanded() {
        return;
    }

    private void setupSearchList() {
        // Sets the bottom sheet up for store details before any store is bound to it.
        StoreDetailsViews.showDetails(getBottomSheet());
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        focusStore(marker);
        // Returning true consumes the click, so the map's default marker handling does not run.
        return true;
    }

    private void focusStore(Marker marker) {
        final Store store = markerStores.get(marker);
        showStoreDetails(store);
        // Targets a point 0.002 degrees south of the store at zoom 15, so the marker sits above
        // the map center.
        getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(store.lat - 0.002, store.lon), 15.0F));
        // A one-shot listener expands the sheet on the first camera change and then removes
        // itself.
        getMap().setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                expandSheet();
                getMap().setOnCameraChangeListener((GoogleMap.OnCameraChangeListener) null);
            }
        });
    }

    private void showStoreDetails(final Store store) {

        // Each opened store is tracked both as a page view and as an action carrying the store's
        // city.
        tracker.trackPage("winkel_details", "dashboard", new Kvp[]{
                Kvp.supportPageLvl2(),
                Kvp.detailsPageLvl3()
        });
        tracker.trackAction("winkelDetail", new Kvp[]{
                Kvp.create("vfappsearch.winkelDetail", "winkels:" + store.city.toLowerCase(Locale.getDefault()))
        });
        setTitle(getStringProvider().getFormatted("general.store_locator.detail_page.screen_title", store.city));
        StoreDetailsViews.bindStore(getBottomSheet(), store, new StoreDetailsViews.StoreNavigateCallback() {
            @Override
            public void onNavigate(Store store) {
                navigateToStore(store);
            }
        });
    }

    private void navigateToStore(Store store) {
        tracker.trackAction("storeNavigator", new Kvp[]{
                Kvp.create("vfappsupport.NavigateToStore", store.city.toLowerCase(Locale.getDefault())),
        });
        try {
            // Builds a navigation URI from the store's coordinates and limits the intent to the
            // named maps package; if no activity handles it, the exception is only logged.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + store.lat + "," + store.lon);
            Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Timber.v(exception, "Cannot open Google Maps");
        }
    }

    /**
     * Runs autocomplete off the main thread, blocking up to 60 seconds for predictions, then
     * handles them on the main thread.
     */
    private class PlaceSearchTask extends AsyncTask<String, Void, AutocompletePredictionBuffer> {

        @Override
        protected AutocompletePredictionBuffer doInBackground(String... strings) {
            return findPlaces(strings);
        }

        @Override
        protected void onPostExecute(AutocompletePredictionBuffer autocompleteBuffer) {
            handlePredictions(autocompleteBuffer);
        }

        protected AutocompletePredictionBuffer findPlaces(String... params) {
            AutocompleteFilter filter = new AutocompleteFilter.Builder()
                    .setTypeFilter(5)
                    .build();

            // Only the first query string is used, together with the fixed bounds and the type
            // filter.
            return Places.GeoDataApi.getAutocompletePredictions(apiClient, params[0],
                    new LatLngBounds(southWest, northEast), filter).await(60, TimeUnit.SECONDS);
        }

        protected void handlePredictions(AutocompletePredictionBuffer autoCompletePredictions) {
            // A failed status releases the buffer and ends the search with no message.
            if (!autoCompletePredictions.getStatus().isSuccess()) {
                autoCompletePredictions.release();
                return;
            }

            try {
                // freezeAndClose copies the predictions and closes the buffer; the first
                // prediction's place id is then looked up and the result goes to
                // placeResultCallback.
                PendingResult<PlaceBuffer> result = Places.GeoDataApi
                        .getPlaceById(apiClient, DataBufferUtils.freezeAndClose(autoCompletePredictions)
                                .get(0).getPlaceId());

                result.setResultCallback(placeResultCallback);
            } catch (IndexOutOfBoundsException exception) {
                Timber.v(exception, "No Place found");
                showLocationResult(null);
            }
        }
    }
}
