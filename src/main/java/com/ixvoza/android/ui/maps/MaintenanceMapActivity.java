/*
 * Shows a map of maintenance work with the user's subscribed locations as markers, and lets the
 * user fetch details for a point and subscribe or unsubscribe there. Once the location is ready,
 * two requests run side by side: one loads the tile layer and one loads the subscriptions. Each
 * callback sets its own flag, and the screen timer stops once both flags are set. The first
 * layer's id is kept in layerId and reused for the tiles, marker and information requests. Marker
 * clicks, long presses and selected locations all lead to fetchMapInformation, whose result fills
 * the bottom sheet.
 */
package com.ixvoza.android.ui.maps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.maps.LayerDetails;
import com.ixvoza.android.pojo.maps.MapInformation;
import com.ixvoza.android.pojo.maps.MapsMaintenanceInfo;
import com.ixvoza.android.pojo.maps.SubscribeResponse;
import com.ixvoza.android.pojo.maps.Subscription;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.util.IconResolver;
import com.ixvoza.android.util.NetUtils;
import com.ixvoza.android.util.ScreenTimerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class MaintenanceMapActivity extends MapsBaseActivity implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener {

    /**
     * Set by the layer and subscription callbacks on both success and failure, so
     * checkLoadingComplete can tell when both initial loads have finished.
     */
    private boolean layersLoaded;
    private boolean subscriptionsLoaded;
    /**
     * True while the bottom sheet holds location details from showMapInfo; while it is true, the
     * legend menu item expands the sheet instead of showing the legend.
     */
    private boolean infoPanelVisible;
    /**
     * Id of the first layer returned by loadLayers; it stays null until that response arrives and
     * is passed as-is to the tile, marker and information requests.
     */
    private String layerId;
    /**
     * Last marker passed to onMarkerClick; unsubscribeCallback removes exactly this marker, so it
     * must still be the cancelled subscription's marker when that response arrives.
     */
    private Marker selectedMarker;
    /**
     * Both maps lead from each marker added to the map back to the data it was built from, so
     * onMarkerClick tells subscription markers from maintenance markers by lookup.
     */
    private Map<Marker, MapsMaintenanceInfo> maintenanceMarkers;
    private Map<Marker, Subscription> subscriptionMarkers;
    /**
     * Coordinates of the latest information request; onSubscribe subscribes at these, not at any
     * marker's own coordinates.
     */
    private LatLng pendingLatLng;

    @BindView(R.id.maintenance_maps_subscriptions_fab)
    FloatingActionButton mSubscriptionFab;

    @Inject
    ApiClient mapsApi;

    @Inject
    Gson gson2;

    /**
     * Creates an Intent that opens a MaintenanceMapActivity
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        // The subscriptions destination URL travels as an extra; loadSubscriptionButton only
        // requests the button's destination when this extra exists.
        final Intent intent = MapsBaseActivity.createIntent(context, destination,  MaintenanceMapActivity.class);
        intent.putExtra("com.ixvoza.android.ui.maps.subscriptionsUrl", destination.usecase.getValueForKey("urlToRetrieveDestination"));
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maintenance_map);
        // Injection must happen before any request so mapsApi and gson2 are set; the requests
        // themselves only start in onLocationReady.
        AppComponentHolder.getComponent().inject(this);

        // Show spinner for the initial loading; the load callbacks hide it again
        setSpinnerVisible(true);

        initMap();
        setupSearchView();
        initTitle();
        initCollections();
    }

    private void initMap() {
        // The button stays hidden until loadSubscriptionButton has bound a destination to it.
        mSubscriptionFab.setVisibility(View.GONE);
    }

    private void initTitle() {
        setTitle(stringProvider.getString("general.coverage_maps.item_storingen_werkzaamheden.screen_title.android"));
    }

    private void initCollections() {
        maintenanceMarkers = new HashMap<>();
        subscriptionMarkers = new HashMap<>();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.findItem(R.id.action_maps_legend).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_maps_legend) {
            // Clicks during a sheet animation are ignored. Otherwise the item toggles: an expanded
            // sheet collapses, a collapsed sheet holding details expands, and in any other case
            // the legend is shown and the activity listens for the sheet's next layout.
            if (!sheetMoving) {
                if (isSheetExpanded()) {
                    collapseSheet();
                } else if (infoPanelVisible) {
                    expandSheet();
                } else {
                    showLegend();
                    getBottomSheet().getViewTreeObserver().addOnGlobalLayoutListener(this);
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only OK results that carry a subscription id are handled here, such as the one
        // MaintenanceMapLongPressActivity returns; everything else goes to the base class. An id
        // of "42" parses to 42 and focuses the matching marker, and an unknown id gives null,
        // which focusMarker ignores.
        if (resultCode == RESULT_OK && data.hasExtra("com.ixvoza.android.map.subscription.id")) {
            final String subscriptionId = data.getStringExtra("com.ixvoza.android.map.subscription.id");
            if (!TextUtils.isEmpty(subscriptionId)) {
                final int id = Integer.valueOf(subscriptionId);

                focusMarker(findMarkerBySubscriptionId(id));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both overrides have empty bodies; this screen drives its spinner itself through
     * setSpinnerVisible.
     */
    @Override
    protected void showLoader() {
    }

    @Override
    protected void onSheetExpanded() {
    }

    @Override
    public void onQuerySubmit(final String query) {
        searchAddresses(query);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cancelled call still reaches its onFailure, where handleCallFailure hides the
        // spinner but shows no toast because the call reports itself cancelled.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    /**
     * Linear scan: the first subscription whose id matches wins, and null is returned when none
     * does.
     */
    private Marker findMarkerBySubscriptionId(final int id) {
        for (final Map.Entry<Marker, Subscription> entry : subscriptionMarkers.entrySet()) {
            if (entry.getValue().id == id) {
                return entry.getKey();
            }
        }

        return null;
    }

    private void focusMarker(final Marker marker) {
        if (marker != null) {
            // Passing the marker to onMarkerClick also records it as selectedMarker and starts the
            // information request for its subscription.
            MapCameraHelper.animateCameraToLatLng(getMap(), marker.getPosition(), null);

            // Show info of this marker
            onMarkerClick(marker);
        }
    }

    @Override
    public void onLocationReady() {
        final GoogleMap googleMap = getMap();
        // The camera listener is not set here; loadLayers sets it once layerId is known, so marker
        // requests from camera moves start only after that.
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapLongClickListener((GoogleMap.OnMapLongClickListener) this);

        // Each flag is cleared before its request starts, so a repeated onLocationReady waits for
        // both new responses before stopping the screen timer again.
        layersLoaded = false;
        loadLayers();
        subscriptionsLoaded = false;
        loadSubscriptions();
    }

    private void loadLayers() {
        mapsApi.getMaintenanceMapLabels(new Callback<ApiResponse<List<LayerDetails>>>() {
            @Override
            public void onResponse(final Call<ApiResponse<List<LayerDetails>>> call, final Response<ApiResponse<List<LayerDetails>>> response) {
                // The flag is set before the validity check, so an invalid response still counts
                // toward completion.
                layersLoaded = true;
                checkLoadingComplete();
                setSpinnerVisible(false);

                if (NetUtils.isApiResponseValid(response)) {
                    // Only the first layer in the list is used, both for layerId and for the tile
                    // overlay below.
                    layerId = response.body().object.get(0).layerId;

                    final GoogleMap googleMap = getMap();
                    googleMap.setOnCameraChangeListener(MaintenanceMapActivity.this);

                    final CoverageTileProvider tileProvider = new CoverageTileProvider(response.body().object.get(0).layerId);

                    googleMap.addTileOverlay((new TileOverlayOptions()).tileProvider(tileProvider));
                } else {
                    handleErrorResponse(response, "general.error_message.coverage_maps.available_layers_not_found");
                }
            }

            @Override
            public void onFailure(final Call<ApiResponse<List<LayerDetails>>> call, final Throwable t) {
                layersLoaded = true;
                checkLoadingComplete();
                handleCallFailure(call, "general.error_message.coverage_maps.available_layers_not_found");

                Timber.d(t, "Error, could not load layer details");
            }
        });
    }

    private void loadSubscriptions() {
        mapsApi.getSubscriptions(new Callback<ApiResponse<List<Subscription>>>() {
            @Override
            public void onResponse(final Call<ApiResponse<List<Subscription>>> call, final Response<ApiResponse<List<Subscription>>> response) {
                subscriptionsLoaded = true;
                checkLoadingComplete();
                setSpinnerVisible(false);

                if (NetUtils.isApiResponseValid(response)) {
                    // The button's destination is requested only after the subscriptions have
                    // loaded successfully.
                    addSubscriptionMarkers(response.body().object);
                    loadSubscriptionButton();
                } else {
                    // A null key makes handleErrorResponse fall back to the generic server error
                    // when the body carries no message.
                    handleErrorResponse(response, null);
                }
            }

            @Override
            public void onFailure(final Call<ApiResponse<List<Subscription>>> call, final Throwable t) {
                subscriptionsLoaded = true;
                checkLoadingComplete();
                handleCallFailure(call, null);

                Timber.d(t, "Error, could not load subscriptions");
            }
        });
    }

    private void loadSubscriptionButton() {
         if (getIntent().hasExtra("com.ixvoza.android.ui.maps.subscriptionsUrl")) {
            final String url = getIntent().getStringExtra("com.ixvoza.android.ui.maps.subscriptionsUrl");
            mapsApi.getDestinationAtPath(url, new retrofit2.Callback<ApiResponse<VFDestination>>() {
                @Override
                public void onResponse(final Call<ApiResponse<VFDestination>> call, final Response<ApiResponse<VFDestination>> response) {
                    // Only HTTP success is checked here, not NetUtils.isApiResponseValid, and a
                    // failure of any kind leaves the button hidden with no message.
                    if (response.isSuccessful()) {
                        DestinationNavigator.bindClick(mSubscriptionFab,
                                response.body().object,
                                gradient,
                                MaintenanceMapActivity.this,
                                tracker);
                        mSubscriptionFab.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(final Call<ApiResponse<VFDestination>> call, final Throwable t) {

                }
            });
        }
    }

    private void checkLoadingComplete() {
        if (layersLoaded && subscriptionsLoaded) {
            // The timer is keyed by this class's canonical name; both load callbacks call this, so
            // the timer stops in whichever callback finishes second.
            ScreenTimerManager.stopScreenTimer(getClass().getCanonicalName());
        }
    }

    private void addSubscriptionMarkers(final List<Subscription> subscriptions) {
        for (final Subscription subscription : subscriptions) {
            // Each subscription becomes a blue marker. Markers are added, never replaced, so
            // passing the same subscription twice shows two markers.
            final Marker marker = MapCameraHelper.addMarker(getMap(),
                    new LatLng(subscription.latitude, subscription.longitude), R.drawable.marker_blue);
            subscriptionMarkers.put(marker, subscription);
        }
    }

    @Override
    public void onCameraChange(final CameraPosition cameraPosition) {
        // Every camera change starts a new marker request, and earlier requests are not cancelled.
        loadMaintenanceMarkers(cameraPosition);
    }

    private void loadMaintenanceMarkers(final CameraPosition cameraPosition) {
        final String lat = String.valueOf(cameraPosition.target.latitude);
        final String lng = String.valueOf(cameraPosition.target.longitude);
        // The zoom is truncated, so 14.8 is sent as 14.
        final int zoom = (int) cameraPosition.zoom;

        mapsApi.getMapMarkers(lat, lng, zoom, layerId, new Callback<ApiResponse<List<MapsMaintenanceInfo>>>() {
            @Override
            public void onResponse(final Call<ApiResponse<List<MapsMaintenanceInfo>>> call, final Response<ApiResponse<List<MapsMaintenanceInfo>>> response) {
                setSpinnerVisible(false);

                if (NetUtils.isApiResponseValid(response)) {
                    addMaintenanceMarkers(response.body().object);
                } else {
                    handleErrorResponse(response, null);
                }
            }

            @Override
            public void onFailure(final Call<ApiResponse<List<MapsMaintenanceInfo>>> call, final Throwable t) {
                handleCallFailure(call, null);

                Timber.d(t, "Error, could not load maintenance markers");
            }
        });
    }

    private void addMaintenanceMarkers(final List<MapsMaintenanceInfo> markerInfo) {
        for (final MapsMaintenanceInfo marker : markerInfo) {
            final Marker googleMapMarker =
                    MapCameraHelper.addMarker(getMap(), new LatLng(marker.latitude, marker.longitude), IconResolver.resolve(marker.image));
            maintenanceMarkers.put(googleMapMarker, marker);
        }
    }

    private void showLegend() {
        // The legend is shown only when handleBackPress returns true.
        if (handleBackPress()) {
            MaintenanceSheetViews.showLegend(getBottomSheet());
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        selectedMarker = marker;

        // Subscriptions are checked first; a marker found in neither map still becomes
        // selectedMarker but fetches nothing.
        final Subscription subscription = subscriptionMarkers.get(marker);
        if (subscription == null) {
            final MapsMaintenanceInfo info = maintenanceMarkers.get(marker);
            if (info != null) {
                fetchMapInformation(info.latitude, info.longitude, null, info);
            }
        } else {
            fetchMapInformation(subscription.latitude, subscription.longitude, subscription, null);
        }

        return super.onMarkerClick(marker);
    }

    @Override
    void onLocationSelected(final LatLng latLng) {
        // Points chosen this way or by long press carry neither a subscription nor maintenance
        // data, so a subscribe action from the sheet creates a new subscription here.
        fetchMapInformation(latLng.latitude, latLng.longitude, null, null);
    }

    @Override
    public void onMapLongClick(final LatLng latLng) {
        fetchMapInformation(latLng.latitude, latLng.longitude, null, null);
    }

    private void fetchMapInformation(final double latitude,
                                     final double longitude,
                                     final Subscription subscription,
                                     final MapsMaintenanceInfo maintenanceInfo) {
        // Nothing happens unless handleBackPress returns true. The spinner is shown and the sheet
        // is reset before the request, and pendingLatLng is overwritten, so a later subscribe
        // targets this point.
        if (handleBackPress()) {
            setSpinnerVisible(true);
            hideInformationSheet();
            pendingLatLng = new LatLng(latitude, longitude);

            // The call is kept in pendingRequest so onPause can cancel it.
            pendingRequest = mapsApi.getMapInformation(String.valueOf(latitude),
                    String.valueOf(longitude),
                    layerId,
                    1,
                    new Callback<ApiResponse<MapInformation>>() {
                        @Override
                        public void onResponse(final Call<ApiResponse<MapInformation>> call, final Response<ApiResponse<MapInformation>> response) {
                            pendingRequest = null;
                            setSpinnerVisible(false);

                            if (NetUtils.isApiResponseValid(response)) {
                                // If the sheet is moving when the response arrives, the data is
                                // dropped; the spinner has already been hidden.
                                if (!sheetMoving) {
                                    showMapInfo(response.body().object, subscription, maintenanceInfo);
                                    getBottomSheet().getViewTreeObserver().addOnGlobalLayoutListener(MaintenanceMapActivity.this);
                                }
                            } else {
                                handleErrorResponse(response, "general.error_message.coverage_maps.map_info_not_found");
                            }
                        }

                        @Override
                        public void onFailure(final Call<ApiResponse<MapInformation>> call, final Throwable t) {
                            // A cancelled call was cancelled by handleBackPress or onPause, which
                            // cleared pendingRequest themselves; it may already hold a newer request.
                            if (!call.isCanceled()) {
                                pendingRequest = null;
                            }
                            handleCallFailure(call, "general.error_message.coverage_maps.map_info_not_found");

                            Timber.d(t, "Error, could not load map information");
                        }
                    });
        }
    }

    private void hideInformationSheet() {
        // Resets the sheet through MaintenanceSheetViews and clears the flag, so the legend menu
        // item no longer expands the sheet.
        MaintenanceSheetViews.showInformationSheet(getBottomSheet());
        infoPanelVisible = false;
    }

    private void showMapInfo(final MapInformation information,
                             final Subscription subscription,
                             final MapsMaintenanceInfo maintenanceInfo) {

        // Set before binding, so the legend menu item then expands the sheet instead of showing
        // the legend.
        infoPanelVisible = true;
        MaintenanceSheetViews.bindInformation(getBottomSheet(),
                information,
                subscription,
                maintenanceInfo,
                getStringProvider(), new EmptyStateCallback() {
                    @Override
                    public void onAction() {
                        collapseSheet();
                    }
                }, new MaintenanceSheetViews.SubscribeCallback() {
                    @Override
                    public void onSubscribe() {
                        // With no subscription, the action subscribes at pendingLatLng. Otherwise
                        // it unsubscribes by the subscription's id, and unsubscribeCallback
                        // removes the marker. Nothing happens until an information request has set
                        // pendingLatLng.
                        if (pendingLatLng != null) {
                            if (subscription == null) {
                                mapsApi.subscribeToMaintenance(pendingLatLng.latitude, pendingLatLng.longitude, 1, subscribeCallback);
                            } else {
                                mapsApi.unsubscribeNotification(subscription.id, unsubscribeCallback);
                            }
                        }
                    }
                });
    }

    /**
     * Shared by every subscribe call. On success it adds markers for the response's
     * maintenanceSubscriptions alongside the markers already shown, without merging.
     */
    private final Callback<ApiResponse<SubscribeResponse>> subscribeCallback = new Callback<ApiResponse<SubscribeResponse>>() {
        @Override
        public void onResponse(final Call<ApiResponse<SubscribeResponse>> call,
                               final Response<ApiResponse<SubscribeResponse>> response) {
            setSpinnerVisible(false);

            if (NetUtils.isApiResponseValid(response)) {
                collapseSheet();

                addSubscriptionMarkers(response.body().object.maintenanceSubscriptions);
                showToast(getStringProvider().getString("general.error_message.coverage_maps.subscribe_subscription_succes"), R.drawable.icon_toast_success);
            } else {
                handleErrorResponse(response, "general.error_message.coverage_maps.subscribe.subscription_failed");
            }
        }

        @Override
        public void onFailure(final Call<ApiResponse<SubscribeResponse>> call, final Throwable t) {
            handleCallFailure(call, "general.error_message.coverage_maps.subscribe.subscription_failed");

            Timber.d(t, "Error, could not subscribe");
        }
    };

    /**
     * On success it removes selectedMarker both from subscriptionMarkers and from the map.
     */
    private final Callback<ApiResponse<String>> unsubscribeCallback = new Callback<ApiResponse<String>>() {
        @Override
        public void onResponse(final Call<ApiResponse<String>> call, final Response<ApiResponse<String>> response) {
            setSpinnerVisible(false);

            if (NetUtils.isApiResponseValid(response)) {
                collapseSheet();

                subscriptionMarkers.remove(selectedMarker);
                selectedMarker.remove();

                showToast(getStringProvider().getString("general.error_message.coverage_maps.subscribe_unsubscription_succes"), R.drawable.icon_toast_success);
            } else {
                handleErrorResponse(response, "general.error_message.coverage_maps.subscribe_unsubscription_failed");
            }
        }

        @Override
        public void onFailure(final Call<ApiResponse<String>> call, final Throwable t) {
            handleCallFailure(call, "general.error_message.coverage_maps.subscribe_unsubscription_failed");

            Timber.d(t, "Error, could not unsubscribe");
        }
    };

    /**
     * Cancelled calls only hide the spinner. Other failures show the error toast with no response
     * to parse, so the messageKey text, or the generic server error when there is no key, appears.
     */
    private <T> void handleCallFailure(final Call<ApiResponse<T>> call, final String messageKey) {
        setSpinnerVisible(false);

        if (!call.isCanceled()) {
            handleErrorResponse((Response<ApiResponse<T>>) null, messageKey);
        }
    }

    /**
     * A message parsed from the response body wins; without one, the messageKey text is shown, and
     * with no key the generic HTTP 500 message. For example, a failed layer load whose body yields
     * no message shows the available_layers_not_found text.
     */
    private <T> void handleErrorResponse(final Response<ApiResponse<T>> response, final String messageKey) {
        setSpinnerVisible(false);

        CharSequence errorMessage = null;
        if (response != null) {
            errorMessage = NetUtils.parseErrorMessage(response, gson2);
        }

        if (messageKey == null) {
            showToast(errorMessage == null ? getStringProvider().getHttp500Message() : errorMessage, R.drawable.icon_toast_warning);
        } else {
            showToast(errorMessage == null ? getStringProvider().getString(messageKey) : errorMessage, R.drawable.icon_toast_warning);
        }
    }
}
