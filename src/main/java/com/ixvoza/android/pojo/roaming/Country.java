/*
 * Describes a country with its flag, zone id and search aliases.
 */
package com.ixvoza.android.pojo.roaming;

import java.util.ArrayList;

public class Country {
	public Integer					id;
	public Integer					code;
	public Integer					displayWeight;
	public String					name;
	public StandardFlag				flag;
	public Integer					zoneId;
	public ArrayList<String>			searchAliases;
	/**
	 * Being transient, zone is left out of serialization; Roaming.wireUp sets it afterwards from
	 * zoneId.
	 */
	public transient Zone				zone;
}
