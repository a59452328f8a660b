package com.dalnonex.mpulse.core.beacons.collector;

/**
 * The kind of a beacon, written into its record.
 */
public enum BeaconType
{
   API_NETWORK_REQUEST,
   API_CUSTOM_TIMER,
   API_CUSTOM_METRIC,
   APP_LAUNCH,
   APP_ERROR
}
