/*
 * All the data shown for one map point: a title, coverage text and lists of disturbances, speeds,
 * quality indicators and work items.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import java.util.List;

public class CoverageMapsMapInformation {
	public String title;
	public String coverageComment;
	public String bestCoverage;
	public String otherCoverage;
	public List<CoverageMapsDisturbance> disturbances;
	public List<CoverageMapsSpeedInfo> speeds;
	public List<CoverageMapsQualityIndicator> qualityIndicators;
	public List<CoverageMapsWork> work;
}
