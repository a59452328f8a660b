/*
 * Holds a user's user name and display name as two strings.
 */
package com.ixvoza.android.pojo.unify;

public class User {
	public String userName;
	public String displayName;
}
