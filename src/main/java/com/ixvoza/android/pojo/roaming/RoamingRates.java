/*
 * Holds one RatesType for passport and one for nonpassport.
 */
package com.ixvoza.android.pojo.roaming;

public class RoamingRates {
	public RatesType	passport;

	public RatesType	nonpassport;
}
