/*
 * Holds a URL and a tracking code, both as plain strings.
 */
package com.ixvoza.android.pojo.profile;

public class HybridPortalResponse {
	public String				        url;
	public String			            nbaTrackingCode;
}
