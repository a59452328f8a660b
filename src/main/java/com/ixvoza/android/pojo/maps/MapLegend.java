/*
 * A map legend made of a list of color and label classifications.
 */
package com.ixvoza.android.pojo.maps;

import java.util.List;

public class MapLegend {
    public List<MapClassifications> classifications;
}
