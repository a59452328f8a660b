/*
 * Holds sign-up details: name, email, contact id, security questions and whether an activation
 * code exists.
 */
package com.ixvoza.android.pojo.unify;

import java.util.ArrayList;

public class UnifySignUpInfo {

    public ArrayList<String> securityQuestions;

    public String firstName;

    public String lastName;

    public String emailAddress;

    public boolean hasActivationCode;

    public String contactId;
}
