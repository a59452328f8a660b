/*
 * Carries eligibility and notification flags, with the not-eligible reasons held as one string.
 */
package com.ixvoza.android.pojo.prepaid;

public class EmergencyCreditStatusAndEligibility {
    public boolean                  eligible;
    public boolean                  notificationTurnedOn;
    public String                   notEligibleReasons;
}
