/*
 * Password check result: the required and achieved strength, a message and a validity flag.
 */
package com.ixvoza.android.pojo.response;

public class PasswordStrengthResult {

    public int minimumStrength;
    public int strength;
    public String message;
    public boolean isValid;

}
