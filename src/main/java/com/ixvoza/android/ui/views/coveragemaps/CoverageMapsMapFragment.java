/*
 * Shows the tile overlay for the coverage layer that is currently selected, built from a
 * CoverageMapsTileProvider with 256 by 256 tiles. setCurrentLayerId2 is the entry point: it calls
 * a() on the previous overlay, records the new id and hands off to addTileOverlay, which keeps
 * retrying on the shared handler until c() is non-null. currentLayerId is set before the overlay
 * exists, so getCurrentLayerId2 can report a layer that is still pending.
 */
package com.ixvoza.android.ui.views.coveragemaps;

import android.os.Handler;

import com.google.android.gms.maps.model.TileOverlayOptions;

public class CoverageMapsMapFragment extends com.google.android.gms.maps.d {

    /**
     * Contract for views that choose a layer: ButtonBottomBar stores the id it is given, while
     * ToggleBottomBar works out the id and title from its toggled child and ignores the setter.
     */
    public interface LayerSelector {

        void setCurrentLayerId(String layerId);

        String getCurrentLayerId();

        String getCurrentLayerTitle();
    }

    /**
     * One handler serves every pending retry, so a single removeCallbacksAndMessages(null) call
     * cancels all of them.
     */
    final Handler handler = new Handler();

    private com.google.android.gms.maps.model.e tileOverlay;

    private String currentLayerId;

    public CoverageMapsMapFragment() {
        super();
    }

    /**
     * Null clears the overlay only when one exists; if the overlay is still pending,
     * currentLayerId and any queued retry stay in place. Passing the current id again does
     * nothing, so the overlay is never rebuilt for a repeated selection.
     */
    public void setCurrentLayerId2(final String layerId) {
        if (layerId == null) {
            if (tileOverlay != null) {
                tileOverlay.a();
                tileOverlay = null;
                currentLayerId = null;
            }
        } else if (!layerId.equals(currentLayerId)) {
            if (tileOverlay != null) {
                tileOverlay.a();
            }
            currentLayerId = layerId;
            // Drops any retry still queued for an older layer; without this, that retry could add
            // a second overlay once c() turns non-null.
            handler.removeCallbacksAndMessages(null);
            addTileOverlay(layerId);
        }
    }

    private void addTileOverlay(final String layerId) {
        // Polls every 500 ms with no limit. layerId is captured, so each retry rebuilds the same
        // layer.
        if (c() == null) {
            // Map not ready yet, retry later
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addTileOverlay(layerId);
                }
            }, 500);
        } else {
            // Keeping the result here is what lets the next setCurrentLayerId2 call a() on it.
            tileOverlay = c().a(new TileOverlayOptions().tileProvider(new CoverageMapsTileProvider(layerId, 256, 256)));
        }
    }

    public String getCurrentLayerId2() {
        return currentLayerId;
    }


}
