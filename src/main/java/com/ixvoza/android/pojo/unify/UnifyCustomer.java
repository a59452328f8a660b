/*
 * Groups a customer's name with the list of roles it holds as profiles.
 */
package com.ixvoza.android.pojo.unify;

import java.util.ArrayList;

public class UnifyCustomer {

    public String name;

    public ArrayList<UnifyRole> profiles;

}
