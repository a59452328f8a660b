package com.dalnonex.mpulse.core.beacons.collector;

/**
 * An event that led to an app error (MPAppErrorBeacon keeps a list of them; none are sent).
 */
public class BeaconEvent
{
}
