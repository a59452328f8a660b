/*
 * Carries a sign-in result: the authenticated flag, a message, an auth hash, user data, an
 * optional confirmation dialog and the customers.
 */
package com.ixvoza.android.pojo.unify;

import com.ixvoza.android.pojo.UserData;

import java.util.ArrayList;

public class UnifySignInResponse {

    public boolean authenticated;

    public String message;

    public String authhash;

    public UserData user;

    public boolean showConfirmationRequiredDialog;

    public String confirmationDialogText;

    public ArrayList<UnifyCustomer> customers;
}
