/*
 * Display data for one speed bar; every field, including progress and both colors, is kept as a
 * string.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

public class CoverageMapsSpeedInfo {
	public String label;
	public String practicalSpeed;
	public String progress;
	public String color1;
	public String color2;
	public String speedBarLabel;
	public String progressLabel;
}
