/*
 * A labelled quality score, held as an int.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

public class CoverageMapsQualityIndicator {
	public String label;
	public int quality;
}
