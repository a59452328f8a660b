/*
 * Groups a titled set of map information: quality indicators, coverage notes, speeds, disturbances
 * and work entries.
 */
package com.ixvoza.android.pojo.maps;

import java.util.List;

public class MapInformation {
    public String title;
    public List<MapsQualityIndicators> qualityIndicators;
    public String coverageComment;
    public String bestCoverage;
    public String otherCoverage;
    public List<MapsSpeedInfo> speeds;
    public List<MapsDisturbance> disturbances;
    public List<MapsWork> work;
}
