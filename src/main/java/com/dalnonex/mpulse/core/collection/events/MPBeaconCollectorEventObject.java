/*
 * The event passed to collector listeners: it carries the accepted beacon, with the collector as
 * the EventObject source.
 */
package com.dalnonex.mpulse.core.collection.events;

import com.dalnonex.mpulse.core.beacons.MPBeacon;

import java.util.EventObject;

/**
 * A beacon accepted by the collector (the source).
 */
public class MPBeaconCollectorEventObject extends EventObject
{
   /**
    * Transient because EventObject is Serializable while MPBeacon is not.
    */
   private final transient MPBeacon _beacon;

   public MPBeaconCollectorEventObject(Object collector, MPBeacon beacon)
   {
      super(collector);
      _beacon = beacon;
   }

   public MPBeacon getBeacon()
   {
      return _beacon;
   }
}
