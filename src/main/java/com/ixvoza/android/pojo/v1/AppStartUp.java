/*
 * Holds start-up flags: the retry mechanism, a required or available update with message and URL,
 * server time, and the roaming-rates update stamp.
 */
package com.ixvoza.android.pojo.v1;

public class AppStartUp {
	public boolean appRetryMechanismEnabled;
	public boolean updateRequired;
	public String serverTimeInUtc;
	public boolean updateAvailable;
	public String updateMessage;
	public String updateUrl;
	public Long lastRoamingRatesDataUpdate;
}
