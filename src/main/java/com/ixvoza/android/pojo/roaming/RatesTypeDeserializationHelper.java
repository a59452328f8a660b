/*
 * Holds the same three groups as RatesType, but as lists of RateEntry rather than maps.
 */
package com.ixvoza.android.pojo.roaming;

import com.ixvoza.android.net.parsing.RateEntry;

import java.util.List;

public class RatesTypeDeserializationHelper {
	public List<RateEntry> prepaid;
	public List<RateEntry> postpaid;
	public List<RateEntry> enterprise;
}
