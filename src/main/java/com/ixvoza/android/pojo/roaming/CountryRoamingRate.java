/*
 * Holds an explanation label and its rates as key-value pairs.
 */
package com.ixvoza.android.pojo.roaming;

import com.ixvoza.android.pojo.gui.KeyValuePair;

import java.util.List;

public class CountryRoamingRate {
	public String			explanationLabel;
	public List<KeyValuePair>	rates;
}
