/*
 * Holds a user's id, email, msisdn, passport and enterprise flags, payment status and ban value.
 */
package com.ixvoza.android.pojo;

public class UserData
{
	public String id;
	public String email;
	public String msisdn;
	public boolean hasPassport;
	public boolean isEnterprise;
	public String paymentStatus;
	public long ban;
}
