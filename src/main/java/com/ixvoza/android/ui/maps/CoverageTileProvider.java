/*
 * Supplies 256-pixel map tiles by converting each tile's x, y and zoom into the geographic centre
 * of that tile, then filling the centre, zoom and map id into a picture request URL. The helpers
 * follow Web Mercator tiling, with 2^z tiles per axis at zoom z.
 */
package com.ixvoza.android.ui.maps;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import timber.log.Timber;

public class CoverageTileProvider extends UrlTileProvider {

    private final String mapId;

    public CoverageTileProvider(String id) {
        super(256, 256);
        mapId = id;
    }

    /**
     * Longitude of a tile's left edge: tile 1 at zoom 1 gives 1 / 2 * 360 - 180 = 0.
     */
    static double tileToLongitude(int tilePosition, int zoom) {
        return tilePosition / Math.pow(2, zoom) * 360 - 180;
    }

    /**
     * Latitude of a tile's top edge by inverse Mercator: tile 0 at zoom 0 gives atan(sinh(pi)),
     * about 85.05 degrees.
     */
    static double tileToLatitude(int tilePosition, int zoom) {
        final double n = Math.PI - 2.0 * Math.PI * tilePosition / Math.pow(2.0, zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    @Override
    public URL getTileUrl(int x, int y, int z) {
        // The tile server: the setting ixvoza.coverageTileUrl, by default the code's own host.
        String apiUrl = System.getProperty("ixvoza.coverageTileUrl", "https://coverage.example/") + "coverage/rest/coverage-tool/get-picture?url=%2FGetPicture%3FRequestorID%3DYOUR_REQUESTOR_ID%26Lat%3DLATITUDE%26Lon%3DLONGITUDE%26Width%3D256%26Height%3D256%26Zoom%3DZOOM%26mapIDs%3DMAPID%26includePicture%3Dtrue%26includePOI%3Dfalse";

        URL r = null;
        try {
            double topY = tileToLatitude(y, z);
            double bottomY = tileToLatitude(y + 1, z);
            // The centre latitude is the inverse Mercator of the tile's middle row position.
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2.0 * Math.PI * (y + 0.5) / Math.pow(2.0, z))));
            String encodedLat = URLEncoder.encode(String.valueOf(lat), "utf-8");

            double leftX = tileToLongitude(x, z);
            double rightX = tileToLongitude(x + 1, z);
            // Centre longitude is the mean of both edges: at zoom 0, tile 0 spans -180 to 180,
            // giving 0.
            double lon = (leftX + rightX) / 2;
            String encodedLon = URLEncoder.encode(String.valueOf(lon), "utf-8");

            apiUrl = apiUrl.replace("LONGITUDE", encodedLon);
            apiUrl = apiUrl.replace("LATITUDE", encodedLat);
            apiUrl = apiUrl.replace("ZOOM", String.valueOf(z));
            apiUrl = apiUrl.replace("MAPID", mapId);

            r = new URL(apiUrl);
        } catch (UnsupportedEncodingException | MalformedURLException e) {
            // Encoding or URL errors are only logged, and the method then returns null.
            Timber.d(e, "Error loading tile");
        }

        return r;
    }
}
