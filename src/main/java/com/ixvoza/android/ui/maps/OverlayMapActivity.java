/*
 * Shows a map with a selectable tile overlay layer, either the coverage map or the rollout map,
 * chosen by the use case extra in the launching intent. Once the location is ready it fetches the
 * layer list, and the response fills the layer buttons; picking a layer swaps the tile overlay and
 * shows its legend in the bottom sheet. A long press or a chosen location then requests map
 * information for that point and the selected layer and binds it into the same sheet. The
 * layerShown flag records whether the sheet currently holds the legend or point information.
 */
package com.ixvoza.android.ui.maps;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.pojo.UsecaseDestination;
import com.ixvoza.android.pojo.maps.LayerDetails;
import com.ixvoza.android.pojo.maps.MapInformation;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.util.NetUtils;
import com.ixvoza.android.util.ScreenTimerManager;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * The activity itself is the callback for the layer list request and the listener for long presses
 * and layer choices.
 */
public class OverlayMapActivity extends MapsBaseActivity implements GoogleMap.OnMapLongClickListener,
        MapsButtonsView.OnLayerSelectedListener, Callback<ApiResponse<List<LayerDetails>>> {

    @Inject
    ApiClient mapApi;
    @BindView(R.id.coverage_buttonview)
    MapsButtonsView mButtonsView;
    private com.google.android.gms.maps.model.TileOverlay layerOverlay;
    private boolean isCoverageMap;
    private LayerDetails selectedLayer;
    private boolean layerShown;

    @Inject
    Gson gson3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_map);
        AppComponentHolder.getComponent().inject(this);
        setSpinnerVisible(true);
        raiseFab();
        setupSearchView();
        // initMap must run before getIntentLatLng, which picks its default title from
        // isCoverageMap.
        initMap();
        getIntentLatLng();
    }

    private void initMap() {
        // The extra is the receiver of equals, so the intent must carry it; coveragemap selects
        // the coverage layers and legend action, any other value the rollout layers.
        isCoverageMap = getIntent().getStringExtra("com.ixvoza.android.maps.usecase")
                .equals(UsecaseDestination.UsecaseDestinationType.coveragemap.toString());
    }

    private void getIntentLatLng() {
        CharSequence title = getIntent().getStringExtra("com.ixvoza.android.maps.title");
        // An explicit title extra wins; otherwise a localized default is chosen by map type.
        if (title == null)
            if (isCoverageMap)
                title = getStringProvider().getHtml("general.coverage_maps.item_dekkingskaart.screen_title");
            else
                title = getStringProvider().getHtml("general.coverage_maps.item_4g_plus_planning.screen_title");
        setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The legend item is looked up in the menu after the superclass call, and only coverage
        // maps make it visible.
        if (isCoverageMap)
            menu.findItem(R.id.action_maps_legend).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ignored while the sheet is moving. Otherwise the legend action collapses an expanded
        // sheet, expands it when it already holds the legend, or first draws the legend for
        // selectedLayer and registers this activity as a global layout listener on the sheet.
        if (item.getItemId() == R.id.action_maps_legend && !sheetMoving) {
            if (sheetExpanded)
                collapseSheet();
            else if (layerShown)
                expandSheet();
            else {
                showLayer(selectedLayer);
                getBottomSheet().getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onQuerySubmit(String query) {
        searchAddresses(query);
    }

    @Override
    public void onLocationReady() {
        loadLayers();
        // Layers are requested, and long presses enabled, only once the location is ready.
        getMap().setOnMapLongClickListener((GoogleMap.OnMapLongClickListener) this);
    }

    private void loadLayers() {
        // Both requests report back to this activity's onResponse and onFailure.
        if (isCoverageMap)
            mapApi.getCoverageMapLabels(this);
        else mapApi.getRolloutMapLabels(this);
    }

    @Override
    void onLocationSelected(LatLng location) {
        loadMapInfo(location);
    }

    @Override
    public void onResponse(Call<ApiResponse<List<LayerDetails>>> call,
                           Response<ApiResponse<List<LayerDetails>>> response) {
        // The screen timer is stopped whatever the outcome.
        ScreenTimerManager.stopScreenTimer(getClass().getCanonicalName());
        setSpinnerVisible(false);
        if (NetUtils.isApiResponseValid(response)) {
            // object is the layer list inside the response envelope; the buttons view calls
            // onLayerSelected when one is tapped.
            mButtonsView.setLayers(response.body().object, this);
            mButtonsView.setVisibility(View.VISIBLE);
        } else {
            CharSequence message = NetUtils.parseErrorMessage(response, gson3);
            // A server error message is preferred, with the localized fallback when none can be
            // parsed.
            if (message == null)
                message = getStringProvider().getHtml("general.error_message.coverage_maps.available_layers_not_found");
            showToast(message, R.drawable.icon_toast_warning);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<List<LayerDetails>>> call, Throwable throwable) {
        ScreenTimerManager.stopScreenTimer(getClass().getCanonicalName());
        // A cancelled call leaves the spinner as it is and shows no toast.
        if (!call.isCanceled()) {
            setSpinnerVisible(false);
            showToast(getStringProvider().getHtml("general.error_message.coverage_maps.available_layers_not_found"),
                    R.drawable.icon_toast_warning);
            Timber.d(throwable, "Error, could not load layer details");
        }
    }

    @Override
    public void onLayerSelected(LayerDetails layer) {
        // At most one overlay exists: the previous one is removed before a tile provider for the
        // new layer id is added.
        if (layerOverlay != null)
            layerOverlay.remove();

        CoverageTileProvider provider = new CoverageTileProvider(layer.layerId);
        layerOverlay = getMap().addTileOverlay(new com.google.android.gms.maps.model.TileOverlayOptions().tileProvider(provider));
        showLayer(layer);
        // From here on loadMapInfo and the legend action use this layer.
        selectedLayer = layer;
    }

    @Override
    protected void showLoader() {
        // Redraws the legend unless the sheet already shows it.
        if (!layerShown)
            showLayer(selectedLayer);
    }

    private void showLayer(LayerDetails layer) {
        // The legend is drawn, and layerShown set, only when handleBackPress returns true.
        if (handleBackPress()) {
            CoverageSheetViews.showLegendItems(getBottomSheet(), layer);
            layerShown = true;
        }
    }

    @Override
    protected void onSheetExpanded() {
        return;
    }

    @Override
    public void onMapLongClick(LatLng event) {
        loadMapInfo(event);
    }

    private void loadMapInfo(LatLng location) {
        // No request is made before a layer is picked or when handleBackPress returns false.
        if (selectedLayer != null && handleBackPress()) {
            setSpinnerVisible(true);
            // Switches the sheet to the information view and clears layerShown, so a later legend
            // action draws the legend again.
            moveCameraToInitial();
            // The call is stored in pendingRequest; coordinates are sent as strings, with the
            // selected layer id and the constant 1 passed along.
            pendingRequest = mapApi.getMapInformation(
                    String.valueOf(location.latitude),
                    String.valueOf(location.longitude),
                    selectedLayer.layerId,
                    1,
                    new Callback<ApiResponse<MapInformation>>() {
                        @Override
                        public void onResponse(Call<ApiResponse<MapInformation>> call,
                                               Response<ApiResponse<MapInformation>> response) {
                            // Clearing pendingRequest first marks the request finished for either
                            // branch.
                            pendingRequest = null;
                            setSpinnerVisible(false);
                            if (NetUtils.isApiResponseValid(response)) {
                                showMapInformation(response.body().object);
                                // As on the legend path, the activity registers as a global layout
                                // listener on the sheet after binding the information.
                                getBottomSheet().getViewTreeObserver().addOnGlobalLayoutListener(OverlayMapActivity.this);
                            } else {
                                CharSequence message = NetUtils.parseErrorMessage(response, gson3);
                                if (message == null)
                                    message = getStringProvider().getHtml("general.error_message.coverage_maps.map_info_not_found");
                                showToast(message, R.drawable.icon_toast_warning);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse<MapInformation>> call, Throwable throwable) {
                            // Cancellation is silent: the spinner is left as it is and no toast is
                            // shown. Whoever cancelled has already cleared pendingRequest.
                            if (!call.isCanceled()) {
                                pendingRequest = null;
                                setSpinnerVisible(false);
                                showToast(getStringProvider().getHtml("general.error_message.coverage_maps.map_info_not_found"),
                                        R.drawable.icon_toast_warning);
                                Timber.d(throwable, "Error, could not load map info");
                            }
                        }
                    });
        }
    }


    private void moveCameraToInitial() {
        CoverageSheetViews.showInformationSheet(getBottomSheet());
        layerShown = false;
    }

    private void showMapInformation(MapInformation information) {
        // The sheet's empty-state action collapses the sheet.
        CoverageSheetViews.bindInformation(getBottomSheet(), information, new EmptyStateCallback() {
            @Override
            public void onAction() {
                collapseSheet();
            }
        });
    }

}
