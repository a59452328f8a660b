package com.dalnonex.mpulse.core.beacons.collector;

/**
 * How an app error was reported. The index is the position of the matching
 * ClientBeaconBatch.ClientBeaconRecord.AppErrorViaType.
 */
public enum BeaconErrorVia
{
   APP(0);

   private final int _index;

   BeaconErrorVia(int index)
   {
      _index = index;
   }

   public int getIndex()
   {
      return _index;
   }
}
