/*
 * One speed entry with three labels, an integer progress value and two color strings.
 */
package com.ixvoza.android.pojo.maps;

public class MapsSpeedInfo {
    public String label;
    public String speedBarLabel;
    public String progressLabel;
    public int progress;
    public String color1;
    public String color2;
}
