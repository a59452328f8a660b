/*
 * One work item, shaped like CoverageMapsDisturbance but with workType in place of cause and
 * impact.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

public class CoverageMapsWork {
	public long date;
	public String status;
	public String workType;
	public String solutionTime;
	public String technology;
}
