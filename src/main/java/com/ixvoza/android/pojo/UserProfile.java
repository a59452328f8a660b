/*
 * Stores a profile's credentials, display data, nested UserData and timestamps, and answers
 * whether it has lapsed against server time and whether it is prepaid. It can be built empty and
 * filled field by field, or built from a UnifyRole and its UnifyUserProfile. In that case the
 * name, display name, hash, type and colour come from the role, and the password, rememberMe and
 * lastLoginTime come from the shared user.
 */
package com.ixvoza.android.pojo;

import com.c.a.a.b.a_2;
import com.ixvoza.android.net.ApiClient;
import com.ixvoza.android.pojo.gui.GuiWorldColors;
import com.ixvoza.android.pojo.unify.UnifyRole;
import com.ixvoza.android.pojo.unify.UnifyUserProfile;

public class UserProfile
{

	public UserProfile() {}

	/**
	 * Creates a fresh UserData, so only isEnterprise, paymentStatus and msisdn are set, while id,
	 * email and ban keep their defaults. userProfile.user must be non-null or a
	 * NullPointerException is thrown.
	 */
	public UserProfile(final UnifyRole role, final UnifyUserProfile userProfile) {
		userName = role.id;
		displayName = role.displayname;
		authhash = role.profileAuthhash;
		password = userProfile.user.password;
		rememberMe = userProfile.user.rememberMe;
		lastLoginTime = userProfile.lastLoginTime;
		userData = new UserData();
		userData.isEnterprise = role.isEnterprise;// is an enterprise role
		userData.paymentStatus = role.paymentType;
		userData.msisdn = role.phoneNumber;
		type = role.type;
		color = role.color;
	}

    public String 				userName;
    public String					password;
    public String 				displayName;
    public String 				authhash;
    /**
     * Profiles built empty keep "role"; the role-based constructor overwrites it with role.type.
     */
    public String 				type = "role";
    public GuiWorldColors color;
    public boolean				rememberMe;
    public UserData 		userData;
	public boolean			APIpending;
    public long					lastLoginTime;			// time stamp of last log in for user profile, compared with the server time
    public String 			chatVistorID;
    public long         messageTimeStamp;
    public boolean      dataDetailViewisShown;
	public Long		 				abroadTimeStamp;

	/**
	 *
	 * @return true if the server time is more than 1800 past lastLoginTime
	 */
	public boolean isExpired() {
		boolean result;
		// The comparison uses ApiClient's server time, not the device clock. With lastLoginTime
		// 1000, a server time of 2801 gives 1801, which is over 1800, so the profile is expired; a
		// server time of exactly 2800 is not.
		final long currentTime = ApiClient
				.getInstance().getServerTime();
		final long timeout = 1800L;
		if((currentTime - lastLoginTime) > timeout) {
			a_2.c("isExpired", "true" );
			result = true;
		} else {
			a_2.c("isExpired", "false" );
			result = false;
		}
		return result;
	}

	public boolean isPrePaid() {
		// The match is case-sensitive, so "Prepaid" gives false. The empty constructor leaves
		// userData null until addUserData or direct assignment, and a null userData or
		// paymentStatus throws NullPointerException.
		return userData.paymentStatus.equals("prepaid");
    }



    public void addUserData(UserData userData) {
        this.userData = userData;
    }
}
