/*
 * A named, timestamped list of CoverageMapsClassification entries.
 */
package com.ixvoza.android.ui.views.coveragemaps.pojo;

import java.util.List;

public class CoverageMapsClassificationInfo {
	public String Name;
	public String Timestamp;
	public List<CoverageMapsClassification> Classifications;
}
