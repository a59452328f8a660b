/*
 * Plain record of one disturbance; date is a long while the other fields are text.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

public class CoverageMapsDisturbance {
	public long date;
	public String status;
	public String cause;
	public String impact;
	public String solutionTime;
	public String technology;
}
