/*
 * Holds a sign-in reply: the user and profiles, blocked and authenticated flags, two auth hashes,
 * a message, a server time string and a migration flow URL.
 */
package com.ixvoza.android.pojo;

import java.util.ArrayList;

public class SignInResponse
{
	public UserData user;
	public ArrayList<UserData> profiles;
	public boolean appBlocked;
	public boolean authenticated;
	public String authhash;
	public String profileAuthhash;
	public String message;
	public String serverTimeInUtc;
	public String migrationFlowUrl;
}
