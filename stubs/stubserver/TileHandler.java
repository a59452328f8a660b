/*
 * Stand-in for the coverage tile server (setting "ixvoza.coverageTileUrl"; its caller is
 * ui/maps/CoverageTileProvider): GET .../get-picture?url=/GetPicture?...&Lat&Lon&Width&Height&Zoom&mapIDs
 * answers a PNG tile that it draws from the coverage areas in backend.json: a pixel inside an area
 * of the layer takes the colour of the area's legend class, the others stay transparent.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Draws each tile from circular areas in a fixed data file rather than from measured coverage. A
 * pixel takes a colour when its flat-earth distance from an area's centre is within radiusKm, and
 * the first matching area wins. The tile is the one that holds the requested Lat and Lon at Zoom,
 * while Width and Height only set its pixel size.
 */
public final class TileHandler implements HttpHandler {

    private final JsonObject maps;

    public TileHandler() {
        maps = JsonParser.parseReader(new InputStreamReader(TileHandler.class.getResourceAsStream("backend.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("maps");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String picture = StubServer.query(exchange.getRequestURI().getRawQuery()).get("url");
        Map<String, String> tile = StubServer.query(picture == null ? null
                : picture.substring(picture.indexOf('?') + 1));
        JsonObject layer = layer(tile.get("mapIDs"));
        if (!exchange.getRequestURI().getPath().endsWith("/get-picture") || layer == null) {
            StubServer.send(exchange, 404, "text/plain", "no such layer".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int width = Integer.parseInt(tile.get("Width"));
        int height = Integer.parseInt(tile.get("Height"));
        double tiles = Math.pow(2, Integer.parseInt(tile.get("Zoom")));
        double latitude = Math.toRadians(Double.parseDouble(tile.get("Lat")));
        int x = (int) Math.floor((Double.parseDouble(tile.get("Lon")) + 180) / 360 * tiles);
        int y = (int) Math.floor((1 - Math.log(Math.tan(latitude) + 1 / Math.cos(latitude)) / Math.PI) / 2 * tiles);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int px = 0; px < width; px++) {
            for (int py = 0; py < height; py++) {
                double lon = (x + (px + 0.5) / width) / tiles * 360 - 180;
                double n = Math.PI * (1 - 2 * (y + (py + 0.5) / height) / tiles);
                double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
                image.setRGB(px, py, colour(layer, lat, lon));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StubServer.send(exchange, 200, "image/png", png.toByteArray());
    }

    private JsonObject layer(String id) {
        for (String list : new String[]{"coverageLayers", "rolloutLayers"}) {
            for (JsonElement layer : maps.getAsJsonArray(list)) {
                if (layer.getAsJsonObject().get("layerId").getAsString().equals(id)) {
                    return layer.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The legend colour of the first area of the layer that holds the point (ARGB), else clear. */
    private int colour(JsonObject layer, double lat, double lon) {
        for (JsonElement element : maps.getAsJsonArray("areas")) {
            JsonObject area = element.getAsJsonObject();
            double dx = Math.toRadians(lon - area.get("longitude").getAsDouble()) * Math.cos(Math.toRadians(lat));
            double dy = Math.toRadians(lat - area.get("latitude").getAsDouble());
            if (area.getAsJsonArray("layers").contains(layer.get("layerId"))
                    && Math.sqrt(dx * dx + dy * dy) * 6371 <= area.get("radiusKm").getAsDouble()) {
                JsonElement legendClass = layer.getAsJsonObject("mapLegend").getAsJsonArray("classifications")
                        .get(area.get("legendIndex").getAsInt());
                String colour = legendClass.getAsJsonObject().get("color").getAsString().substring(1);
                return (int) Long.parseLong(colour.length() == 6 ? "FF" + colour : colour, 16);
            }
        }
        return 0;
    }
}
