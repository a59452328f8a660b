/*
 * Holds the c, o and m fields of a password change reply, with no logic.
 */
package com.ixvoza.android.pojo;

public class PasswordChangeResponse
{
	public int	c;
	public String o;
	public String	m;
}
