/*
 * Holds the eligible limit options and the currently set option.
 */
package com.ixvoza.android.pojo.roaming;

import java.util.ArrayList;

public class RoamingMoneyLimit {
	public ArrayList<RoamingMoneyLimitOption>  eligibleLimits;
    public RoamingMoneyLimitOption             currentLimit;
}
