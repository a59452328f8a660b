package com.dalnonex.mpulse.core.collection.events;

import java.util.EventListener;

/**
 * Told of each beacon that the collector accepts.
 */
public interface MPBeaconCollectorEventListener extends EventListener
{
   void beaconAdded(MPBeaconCollectorEventObject beaconEvent);
}
