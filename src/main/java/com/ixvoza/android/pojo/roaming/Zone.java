/*
 * Describes a zone by id, name, a hasPassport integer and its roaming rates.
 */
package com.ixvoza.android.pojo.roaming;

public class Zone {
	public Integer			id;
	public Integer			hasPassport;
	public String			name;
	public RoamingRates	roamingRates;
}
