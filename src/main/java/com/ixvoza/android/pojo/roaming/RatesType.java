/*
 * Maps string keys to string values separately for prepaid, postpaid and enterprise.
 */
package com.ixvoza.android.pojo.roaming;

import java.util.Map;

public class RatesType {
	public Map<String, String>		prepaid;

	public Map<String, String>		postpaid;
	public Map<String, String>		enterprise;
}
