/*
 * Holds a toggle's starting state, whether it disables after a switch, and its destination.
 */
package com.ixvoza.android.pojo;

public class VFToggle {

    public boolean defaultState;
    public boolean disableAfterSwitch;
    public VFDestination destination;

}
