/*
 * Measures a named custom timer as a beacon. The one-argument constructor only keeps the start
 * time that the base class takes. endTimer turns the elapsed wall time into the duration and
 * queues the beacon, while the two-argument form queues a given value at once.
 */
package com.dalnonex.mpulse.core.beacons;

import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;

/**
 * A custom timer: started when made and sent by endTimer, or sent at once with a given value.
 */
public class MPApiCustomTimerBeacon extends MPBeacon
{
   private final String _timerName;
   private int _duration;

   public MPApiCustomTimerBeacon(String timerName)
   {
      _timerName = timerName;
   }

   public MPApiCustomTimerBeacon(String timerName, int value)
   {
      this(timerName);
      _duration = value;
      MPBeaconCollector.sharedInstance().addBeacon(this);
   }

   public void endTimer()
   {
      // Elapsed milliseconds since the beacon was made, or since resetTimestamp was last called.
      // For example, a beacon made at 1000 and ended at 1250 gives 250.
      _duration = (int) (System.currentTimeMillis() - getTimestamp().getTime());
      MPBeaconCollector.sharedInstance().addBeacon(this);
   }

   @Override
   public double getDuration()
   {
      return _duration;
   }

   @Override
   public BeaconType getBeaconType()
   {
      return BeaconType.API_CUSTOM_TIMER;
   }

   @Override
   public void serialize(ClientBeaconBatch.ClientBeaconRecord.Builder builder)
   {
      super.serialize(builder);
      if (builder != null)
      {
         builder.custom_timer_data = new ClientBeaconBatch.ClientBeaconRecord.CustomData();
         builder.custom_timer_data.name = _timerName;
         // An int boxed into the Number field, so a JSON body written from it shows the duration
         // as a whole number of milliseconds.
         builder.custom_timer_data.value = _duration;
      }
   }
}
