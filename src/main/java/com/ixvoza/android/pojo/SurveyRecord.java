/*
 * Holds lastTimeShown, which stays zero after the empty constructor until it is assigned.
 */
package com.ixvoza.android.pojo;

public class SurveyRecord
{
	public long lastTimeShown;
	
	
	public SurveyRecord() {}
	
	
}
