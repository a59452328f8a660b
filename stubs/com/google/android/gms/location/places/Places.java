/*
 * Stand-in for Google Play services' com.google.android.gms.location.places.Places (the places
 * service lives in the Google Play services app, which does not run here): searches answer from
 * the app's backend, its geocode endpoint at the setting ixvoza.baseUrl. A place id is the
 * place's "latitude,longitude".
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class Places {
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");

    private static final int SUCCESS = 0;
    private static final int NETWORK_ERROR = 7;
    private static final int TYPE_FILTER_CITIES = 5;

    public static final GeoDataApi GeoDataApi = new GeoDataApi() {
        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
                final String query, final LatLngBounds bounds, final AutocompleteFilter filter) {
            return new CallResult<>(new Callable<AutocompletePredictionBuffer>() {
                @Override
                public AutocompletePredictionBuffer call() {
                    List<AutocompletePrediction> predictions = new ArrayList<>();
                    try {
                        for (JsonElement element : geocode(query)) {
                            JsonObject address = element.getAsJsonObject();
                            LatLng latLng = new LatLng(address.get("lat").getAsDouble(), address.get("lon").getAsDouble());
                            boolean city = address.has("city") && !address.get("city").isJsonNull();
                            // Bounds here drop results outside them, whereas Play services uses
                            // bounds only to bias predictions; of the type filters only cities (5)
                            // has any effect here, and any other value lets every address through.
                            if ((bounds == null || bounds.contains(latLng))
                                    && (filter == null || filter.typeFilter != TYPE_FILTER_CITIES || city)) {
                                predictions.add(new AutocompletePrediction(latLng.latitude + "," + latLng.longitude));
                            }
                        }
                        return new AutocompletePredictionBuffer(new Status(SUCCESS), predictions);
                    } catch (Exception e) {
                        return new AutocompletePredictionBuffer(new Status(NETWORK_ERROR), predictions);
                    }
                }
            });
        }

        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
            return new CallResult<>(new Callable<PlaceBuffer>() {
                @Override
                public PlaceBuffer call() {
                    List<Place> places = new ArrayList<>();
                    for (String id : placeIds) {
                        // An id that is not two comma-separated numbers throws, and CallResult
                        // turns that into an IllegalStateException instead of the failed status
                        // Play services answers with.
                        String[] latLon = id.split(",");
                        places.add(new Place(new LatLng(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]))));
                    }
                    return new PlaceBuffer(new Status(SUCCESS), places);
                }
            });
        }
    };

    private Places() {
    }

    /** The backend's addresses for the search text: the "o" list of its answer. */
    static Iterable<JsonElement> geocode(String query) throws Exception {
        String base = System.getProperty("ixvoza.baseUrl", "https://m.carrier.example/");
        URL url = new URL(base + "v3/maintenance/geocode/" + URLEncoder.encode(query, "UTF-8").replace("+", "%20"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("o");
        } finally {
            connection.disconnect();
        }
    }
}
