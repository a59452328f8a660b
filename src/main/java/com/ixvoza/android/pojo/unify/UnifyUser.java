/*
 * Holds login email and password, the remember-me choice and a display name.
 */
package com.ixvoza.android.pojo.unify;

public class UnifyUser {
	public String email;
	public String password;
	public boolean rememberMe;
	
	public String displayName;
}
