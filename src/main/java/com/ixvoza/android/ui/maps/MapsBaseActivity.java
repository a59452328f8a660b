/*
 * Shared base for map screens that hosts a MapView inside a common layout, connects a Google API
 * client for location and Places data, tracks the user's last location, and drives address search
 * and a bottom sheet. setContentView records the subclass layout, installs the base layout and
 * starts initMap, which builds the client and requests the map asynchronously. onMapReady wires
 * the listeners, positions the camera once, connects the client and sets up the sheet. The first
 * onConnected then runs updateUserLocation, which either reads the location or asks for
 * permission, and ends in onLocationReady. Search results flow from searchAddresses through the
 * suggestion list to onItemClick, showLocation and the subclass hook onLocationSelected.
 */
package com.ixvoza.android.ui.maps;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.R;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.messaging.ItemClickSupport;
import com.ixvoza.android.messaging.LineDividerDecoration;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.maps.Address;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.support.SupportHelper;
import com.ixvoza.android.ui.views.SearchView;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;
import com.ixvoza.android.util.SnackbarHelper;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Encapsulates some shared functionality between the store locator and coverage map, such as searching.<p>
 * <p>
 * <p>
 * It also monitors the location status, which is tapped into by classes inheriting from it.
 */

public abstract class MapsBaseActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, OnMapReadyCallback,
        ItemClickSupport.ItemClickListener, SearchView.QuerySubmitListener {

    /**
     * Request code used to ask for fine location, to match the answer in
     * onRequestPermissionsResult, and passed to the rationale snackbar.
     */
    public static final int REQUEST_LOCATION_STORELOCATOR = 29;
    /**
     * Corners of the fixed box the camera shows when the intent gives no position and no last
     * location is known.
     */
    private static final LatLng boundsSouthWest = new LatLng(51.0, 3.4);
    private static final LatLng boundsNorthEast = new LatLng(53.5, 7.2);

    /**
     * Built in initMap and connected first in onMapReady; onResume reconnects it only once map is
     * set, and onPause disconnects it.
     */
    GoogleApiClient apiClient;
    @Inject
    VodafoneApiService apiService;
    @Inject
    LocalizationManager stringProvider;
    @Inject
    com.google.gson.Gson gson;
    @Inject
    BillingCustomerStore userSession;
    @Inject
    AnalyticsTracker tracker;

    @BindView(R.id.base_maps)
    MapView mMapView;
    @BindView(R.id.base_maps_searchview)
    SearchView mSearchView;
    @BindView(R.id.base_maps_fab)
    FloatingActionButton mFab;
    @BindView(R.id.search_suggestion_list)
    RecyclerView mSearchList;

    /**
     * Null until a connected client with permission returns a fix, or when the provider has none;
     * subclasses read it through getLastLocation.
     */
    private Location lastLocation;
    /**
     * Held from onCreate because initMap runs later, inside setContentView, and must pass it to
     * mMapView.onCreate, so subclasses must call setContentView after super.onCreate.
     */
    private Bundle savedState;
    /**
     * Lets only the first onConnected run updateUserLocation(true); reset to false when permission
     * is granted so the next connection runs it again.
     */
    private boolean permissionRequested;
    private MapsSearchSuggestionsAdapter suggestionsAdapter;
    /**
     * Subclass layout captured by setContentView and inflated into the base root by showSpinner; 0
     * means nothing is added.
     */
    private int layoutResId;

    private GoogleMap map;
    /**
     * Set by setupSearchView; when true the user is drawn as a custom marker instead of the map's
     * built-in my-location layer.
     */
    private boolean hasUserMarker;
    private Marker userMarker;

    private BottomSheetBehavior<LinearLayout> bottomSheet;
    /**
     * sheetExpanded and sheetMoving are written by the sheet callback and several handlers, and
     * read by handleBackPress and onBackPressed.
     */
    boolean sheetExpanded;
    boolean sheetMoving;
    /**
     * handleBackPress cancels and clears this when it is set.
     */
    RequestHandle pendingRequest;

    /**
     * Copies values from the destination's usecase into string extras; keys whose value is null
     * are left out, so readers fall back (no lat or lon gives no intent position, no zoom gives
     * 15). Colors and the usecase type are always written, so destination.usecase must be
     * non-null.
     */
    public static Intent createIntent(Context context, VFDestination destination, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);

        putDestinationExtra(destination, "title", intent, "com.ixvoza.android.maps.title");
        putDestinationExtra(destination, "path", intent, "com.ixvoza.android.maps.apipath");
        putDestinationExtra(destination, "latitude", intent, "com.ixvoza.android.maps.lat");
        putDestinationExtra(destination, "longitude", intent, "com.ixvoza.android.maps.lon");
        putDestinationExtra(destination, "zoomLevel", intent, "com.ixvoza.android.maps.zoom");

        intent.putExtra("com.ixvoza.android.maps.colors", destination.colors);
        intent.putExtra("com.ixvoza.android.maps.usecase", destination.usecase.type.toString());
        return intent;
    }

    /**
     * The CharSequence cast selects the putExtra overload for text; a null value adds no extra at
     * all.
     */
    private static void putDestinationExtra(VFDestination destination, String key, Intent intent, String extra) {
        String value = destination.usecase.getValueForKey(key);
        if (value != null) intent.putExtra(extra, (CharSequence) value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    /**
     * Replaces whatever layout the subclass passes with the base layout, keeping the id for later;
     * initMap needs mMapView to be non-null once super.setContentView returns.
     */
    @Override
    public void setContentView(int layoutResId) {
        this.layoutResId = layoutResId;

        super.setContentView(R.layout.activity_base_maps);

        initMap();

        // The gradient is applied only when the colors extra is present.
        gradient = getIntent().getParcelableExtra("com.ixvoza.android.maps.colors");
        if (gradient != null) ColorUtils.applyGradient((AppCompatActivity) this, gradient);
    }

    /**
     * Inserts the subclass layout at index childCount - 1, that is, just below the root's current
     * last child, so that child stays drawn on top.
     */
    @Override
    protected void showSpinner() {
        setSpinnerVisible(true);

        FrameLayout root = (FrameLayout) findViewById(R.id.base_maps_root);

        if (layoutResId != 0) {
            View main = LayoutInflater.from(this).inflate(layoutResId, rootLayout, false);
            root.addView(main, root.getChildCount() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();

        // The first connect happens in onMapReady; connecting here before the map exists would let
        // onConnected use a null map.
        if (apiClient != null && map != null) apiClient.connect();

        // The support helper is rebuilt on each resume from the current active customer and the
        // intent's section extra.
        supportHelper = new SupportHelper(userSession.getActiveCustomer(), this, gradient, getIntent().getStringExtra("com.ixvoza.android.dashboard.section"), stringProvider.getHtml("general.survey.screen_title"), tracker);

        collapseSheet();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();

        apiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        // MapView needs each activity lifecycle call forwarded to it; these overrides do that for
        // destroy, save state and low memory.
        if (mMapView != null) mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        if (mMapView != null) mMapView.onLowMemory();
        super.onLowMemory();
    }

    /**
     * Called by subclasses to make the search box filter the suggestion list and to switch on the
     * custom user marker.
     */
    void setupSearchView() {
        mSearchView.setUseAsFilter(true);
        mSearchList.setVisibility(View.VISIBLE);
        mSearchView.setHint(stringProvider.getHtml("general.coverage_maps.search_box.placeholder_text"));
        mSearchView.setHideOnSearch(false);

        hasUserMarker = true;
    }

    /**
     * The client is built before getMapAsync so onMapReady can connect it; savedState lets the
     * MapView restore its own state.
     */
    private void initMap() {
        buildGoogleApiClient();

        mMapView.onCreate(savedState);
        mMapView.getMapAsync(this);
    }

    /**
     * Order matters: the camera listener is registered before the client connects, and map is
     * assigned before connect, so onConnected and updateUserLocation find a ready map.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mSearchView.setOnQuerySubmitListener(this);
        setupSearchList();

        map = googleMap;
        map.setOnMapClickListener((GoogleMap.OnMapClickListener) this);
        map.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) this);

        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);

        // moves the camera once, then unregisters itself
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                moveCameraToInitial();
            }
        });

        apiClient.connect();

        setupBottomSheet();
        mFab.setVisibility(View.VISIBLE);
    }

    /**
     * Both extras must be present; a non-numeric string makes Double.parseDouble throw
     * NumberFormatException.
     */
    private LatLng getIntentLatLng() {
        String lat = getIntent().getStringExtra("com.ixvoza.android.maps.lat");
        String lon = getIntent().getStringExtra("com.ixvoza.android.maps.lon");
        return (lat != null && lon != null) ? new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)) : null;
    }

    /**
     * Example: no zoom extra returns 15.0f, and "12" returns 12.0f.
     */
    private float getIntentZoom() {
        String zoomString = getIntent().getStringExtra("com.ixvoza.android.maps.zoom");
        return zoomString != null ? Float.parseFloat(zoomString) : 15.0f;
    }

    /**
     * Priority: intent position, then the fixed box, then the last location. Example: extras lat
     * "52.1", lon "5.1" and no zoom move the camera to (52.1, 5.1) at zoom 15.
     */
    private void moveCameraToInitial() {
        if (getIntentLatLng() != null) {
            // if received a location, move there
            float zoom = getIntentZoom();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(getIntentLatLng(), zoom));

        } else if (lastLocation == null) {
            // else if we don't have any location, show the whole bounds area
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(boundsSouthWest).include(boundsNorthEast).build(), 0));

        } else {
            // else move to the current location
            MapCameraHelper.animateCameraToLocation(map, lastLocation, null);
        }

        // Clearing the listener makes the move one-shot; without it every pan or zoom by the user
        // would snap the camera back.
        map.setOnCameraChangeListener((GoogleMap.OnCameraChangeListener) null);
    }

    private void setupSearchList() {
        ItemClickSupport.attachTo(mSearchList).setOnItemClickListener(this);
        mSearchList.setLayoutManager(new LinearLayoutManager(this));
        mSearchList.addItemDecoration(new LineDividerDecoration(this));
    }

    /**
     * Registers this activity for connection callbacks and adds the fused location and Places geo
     * data APIs.
     */
    private void buildGoogleApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API)
                .addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
                .build();
    }

    /**
     * isOnCreate is true on the first connection, when the intent position must not be overridden
     * and onLocationReady must be signalled. With the permission held it reads the last location,
     * toasts when none is available, moves the camera unless the first call has an intent
     * position, and redraws the user marker or enables the built-in layer. Without it, it starts
     * the permission flow, and onLocationReady is called from onRequestPermissionsResult if the
     * user declines.
     */
    private void updateUserLocation(boolean isOnCreate) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            if (lastLocation == null) {
                showToast(stringProvider.getHtml("general.store_locator.no_location"), R.drawable.icon_toast_info);
            }

            if (!isOnCreate || getIntentLatLng() == null) {
                MapCameraHelper.moveCameraToLocation(map, lastLocation, null);
            }

            // if we have a user marker, remove and readd it.
            if (hasUserMarker) {
                // The old marker is removed first so that at most one user marker exists after
                // each refresh.
                if (userMarker != null) {
                    userMarker.remove();
                    userMarker = null;
                }

                if (lastLocation != null) {
                    LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    userMarker = MapCameraHelper.addMarker(map, latLng, R.drawable.ic_coveragemaps_user);
                }
            } else {
                map.setMyLocationEnabled(true);
            }

            if (isOnCreate) onLocationReady();

        } else {
            requestLocationPermission();
        }
    }

    boolean isSheetExpanded() {
        return sheetExpanded;
    }

    Location getLastLocation() {
        return lastLocation;
    }

    GoogleMap getMap() {
        return map;
    }

    LocalizationManager getStringProvider() {
        return stringProvider;
    }

    /**
     * translationYBy is relative, so each call lifts the button another 62dp.
     */
    void raiseFab() {
        mFab.animate().translationYBy(-DimensionUtils.dpToPx(this, 62.0F));
    }

    /**
     * Returning true consumes the tap on the user marker, so the map's default marker handling is
     * skipped; the info window state is passed as the isOnCreate flag. Taps on other markers
     * return false and keep the default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.equals(userMarker)) {
            updateUserLocation(userMarker.isInfoWindowShown());
            return true;
        }

        return false;
    }

    @Override
    public void onMapClick(LatLng position) {
        collapseSheet();
    }

    /**
     * Refreshes the location first, then animates to whatever lastLocation holds afterwards.
     */
    @OnClick(R.id.base_maps_fab)
    void onFabClicked() {
        updateUserLocation(false);
        MapCameraHelper.animateCameraToLocation(map, lastLocation, null);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The flag is set after the check, so later connections (for example after onResume) skip
        // the update until a grant resets it.
        if (!permissionRequested) updateUserLocation(true);
        permissionRequested = true;
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Suspension and failure both show the same generic warning toast and do not retry.
        showToast("Oops something went wrong", R.drawable.icon_toast_warning);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        showToast("Oops something went wrong", R.drawable.icon_toast_warning);
    }

    private void requestLocationPermission() {
        // When a rationale should be shown, a snackbar is displayed instead of the system dialog;
        // otherwise the dialog is opened directly with the request code.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            buildPermissionSnackbar().show();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_STORELOCATOR);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Snackbar buildPermissionSnackbar() {
        return SnackbarHelper.showPermissionSnackbar(this, rootLayout, stringProvider.getHtml("general.error_message.store_locator.no_permission.android"), REQUEST_LOCATION_STORELOCATOR, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Snackbar buildPermissionDeniedSnackbar() {
        return SnackbarHelper.showSettingsSnackbar(this, rootLayout, stringProvider, stringProvider.getHtml("general.error_message.store_locator.no_permission"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the superclass.
        if (requestCode == REQUEST_LOCATION_STORELOCATOR) {
            if (SnackbarHelper.isAllGranted(grantResults)) {
                //permission has been granted, allow the location update to run again
                permissionRequested = false;

            } else {
                buildPermissionDeniedSnackbar().show();
                // if no permission, we should call this to finish initialization.
                onLocationReady();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.maps_base, menu);
        return true;
    }

    /**
     * Home delegates to onBackPressed but still returns false; search collapses the sheet and
     * opens the search box; the support header is shown and the item is then also passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        } else if (item.getItemId() == R.id.action_search) {
            collapseSheet();
            sheetExpanded = false;

            mSearchView.show(findViewById(R.id.action_search));

            handled = true;

        } else {
            if (item.getItemId() == R.id.action_support_header) {
                supportHelper.showSupportHeader();
            }
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Sends the query to the geocoding endpoint asynchronously. A valid response fills a new
     * adapter with the returned addresses; an invalid one, or a failure of a call that was not
     * cancelled, installs an adapter built with null. A cancelled call leaves the spinner and the
     * list as they were.
     */
    void searchAddresses(String query) {
        Call<ApiResponse<List<Address>>> apiCall = apiService.geocodeAddress(query);
        apiCall.enqueue(new Callback<ApiResponse<List<Address>>>() {
            @Override
            public void onResponse(Call<ApiResponse<List<Address>>> call, Response<ApiResponse<List<Address>>> response) {
                setSpinnerVisible(false);
                if (NetUtils.isApiResponseValid(response)) {
                    suggestionsAdapter = new MapsSearchSuggestionsAdapter(MapsBaseActivity.this, response.body().object);
                } else {
                    suggestionsAdapter = new MapsSearchSuggestionsAdapter(MapsBaseActivity.this, null);
                }
                mSearchList.setAdapter(suggestionsAdapter);
            }

            @Override
            public void onFailure(Call<ApiResponse<List<Address>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    setSpinnerVisible(false);
                    suggestionsAdapter = new MapsSearchSuggestionsAdapter(MapsBaseActivity.this, null);
                    mSearchList.setAdapter(suggestionsAdapter);
                }
            }
        });
    }

    /**
     * Positions index the adapter from the latest search. Only an address with a non-null city
     * closes the search, moves the camera and notifies the subclass; otherwise the search stays
     * open.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        sheetExpanded = false;
        Address address = suggestionsAdapter.getAddress(position);
        if (address != null && address.city != null) {
            mSearchView.hide();
            showLocation(new LatLng(address.lat, address.lon));
            onLocationSelected(new LatLng(address.lat, address.lon));
        }
    }

    abstract void onLocationSelected(LatLng latLng);

    /**
     * Animates rather than jumps; protected so subclasses can change how a chosen position is
     * shown.
     */
    protected void showLocation(LatLng latLng) {
        MapCameraHelper.animateCameraToLatLng(map, latLng, null);
    }

    /**
     * bottomSheet is only set in onMapReady, so expandSheet and collapseSheet do nothing before
     * then (for example during the first onResume).
     */
    void expandSheet() {
        if (bottomSheet != null) bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    void collapseSheet() {
        if (bottomSheet != null) bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Called by the sheet callback after the sheet finishes collapsing.
     */
    protected abstract void showLoader();

    /**
     * Called after the sheet finishes expanding.
     */
    protected abstract void onSheetExpanded();

    /**
     * Called once the first location attempt finishes, or when location permission is denied.
     */
    public abstract void onLocationReady();

    /**
     * A peek height of 0 makes the collapsed state fully hidden. The callback keeps sheetExpanded
     * and sheetMoving in step: settling or dragging marks the sheet as moving, and a final
     * collapsed or expanded state clears that and runs the matching hook.
     */
    private void setupBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(getBottomSheet());
        bottomSheet.setPeekHeight(0);

        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // after finished collapsing
                    sheetExpanded = false;
                    sheetMoving = false;

                    showLoader();

                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // after finished expanding
                    sheetExpanded = true;
                    sheetMoving = false;

                    onSheetExpanded();

                } else if (newState == BottomSheetBehavior.STATE_SETTLING || newState == BottomSheetBehavior.STATE_DRAGGING) {
                    sheetMoving = true;
                }
            }

            @Override
            public void onSlide(View v, float offset) {
            }
        });
    }

    /**
     * Four cases: a pending request is cancelled and gives true; a moving sheet gives false; an
     * expanded sheet starts collapsing and gives false; anything else gives true.
     */
    boolean handleBackPress() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;

            return true;

        } else if (sheetMoving) {
            return false;

        } else if (sheetExpanded) {
            collapseSheet();
            return false;
        }

        return true;
    }

    /**
     * Expands the sheet after a layout pass, then removes itself so later layouts do not reopen
     * it.
     */
    @Override
    public void onGlobalLayout() {
        expandSheet();
        getBottomSheet().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Closes the search first, then the sheet, and finishes only when neither is open; super is
     * never called, and isFinishing prevents a second finish.
     */
    @Override
    public void onBackPressed() {
        if (mSearchView.isSearchVisible()) {
            mSearchView.hide();

        } else if (sheetExpanded) {
            collapseSheet();
            sheetExpanded = false;

        } else if (!isFinishing()) {
            finish();
        }
    }
}
