/*
 * One map layer: its id, display name, selected state and legend.
 */
package com.ixvoza.android.pojo.maps;

public class LayerDetails {
    public String layerId;
    public String displayName;
    public boolean selected;
    public MapLegend mapLegend;
}
