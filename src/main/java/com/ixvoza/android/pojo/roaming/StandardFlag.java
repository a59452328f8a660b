/*
 * Holds a flag image URL with integer width and height.
 */
package com.ixvoza.android.pojo.roaming;

public class StandardFlag {
	public Integer				width;
	public Integer				height;
	public String				url;
}
