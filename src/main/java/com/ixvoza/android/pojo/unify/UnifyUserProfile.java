/*
 * Holds a signed-in user's session state. isExpired compares ApiClient's current time with
 * lastLoginTime; setRolesAndCustomers replaces customers and merges their roles, by id, into a
 * list that keeps growing across calls.
 */
package com.ixvoza.android.pojo.unify;

import com.c.a.a.b.a_2;
import com.ixvoza.android.net.ApiClient;
import com.ixvoza.android.pojo.UserProfile;

import java.util.ArrayList;

public class UnifyUserProfile {
	public UnifyUser user;
	public boolean authenticated;
	public String message;
	public UserProfile currentProfile;
	public String authhash;

	public long lastLoginTime;

    public boolean APIpending;
	
	public ArrayList<UnifyRole> roles;

    public ArrayList<UnifyCustomer> customers;
	
	public UnifyUserProfile(){
		user = new UnifyUser();
	}

	
	public boolean isExpired() {
		long time = ApiClient.getInstance().getCurrentTime();
		long diffTime = time - lastLoginTime;
		
		// The test is strictly greater: with lastLoginTime 1000, a time of 2800 is not expired and
		// 2801 is; an unset lastLoginTime of 0 expires once the time passes 1800.
		if (diffTime > 30*60L) {
            a_2.c("isExpired", "true");
			return true;
		} else {
            a_2.c("isExpired", "false");
			return false;
		}
	}
	
	/**
	 * customers and each customer's profiles must be non-null. Roles keep first-seen order, and
	 * duplicates within one batch are dropped too: ids 1,2 then 2,3 give 1,2,3.
	 */
	public void setRolesAndCustomers(ArrayList<UnifyCustomer> customers) {
        // init roles list
        if (roles == null) {
            roles = com.c.a.a.d.a_2.a();
        }

        // store all incoming customer objects
        this.customers = customers;

        for (UnifyCustomer customer : customers) {
            for (UnifyRole role : customer.profiles) {
                if (roles.size() != 0) {
                    boolean added = true;
                    for (UnifyRole existingRole : roles) {
                        // dont add if we already have one with the same id
                        if (existingRole.id.equals(role.id)) {
                            added = false;
                        }
                    }

                    // add if the role wasn't found in our list
                    if(added == true) {
                        roles.add(role);
                    }
                } else {
                    roles.add(role);
                }
            }
        }

    }
}
