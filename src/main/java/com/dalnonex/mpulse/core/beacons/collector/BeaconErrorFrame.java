package com.dalnonex.mpulse.core.beacons.collector;

/**
 * A stack frame of an app error (MPAppErrorBeacon keeps a list of them; none are sent).
 */
public class BeaconErrorFrame
{
}
