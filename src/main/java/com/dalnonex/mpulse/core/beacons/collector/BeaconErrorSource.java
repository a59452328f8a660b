package com.dalnonex.mpulse.core.beacons.collector;

/**
 * Where an app error came from. The index is the position of the matching
 * ClientBeaconBatch.ClientBeaconRecord.AppErrorSourceType.
 */
public enum BeaconErrorSource
{
   APP(0);

   private final int _index;

   BeaconErrorSource(int index)
   {
      _index = index;
   }

   public int getIndex()
   {
      return _index;
   }
}
