/*
 * Records one custom metric value as a beacon. The constructor queues it with the shared collector
 * at once, and serialize adds the name and value on top of the common fields that the base class
 * writes.
 */
package com.dalnonex.mpulse.core.beacons;

import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;

/**
 * A custom metric value, sent when made.
 */
public class MPApiCustomMetricBeacon extends MPBeacon
{
   private final String _metricName;
   private final Number _value;

   public MPApiCustomMetricBeacon(String metricName, Number value)
   {
      _metricName = metricName;
      _value = value;
      // The beacon is queued from the constructor, so the fields must be set before this line. The
      // collector drops it when beacons are disabled, and its listeners see it before the
      // constructor returns.
      MPBeaconCollector.sharedInstance().addBeacon(this);
   }

   @Override
   public BeaconType getBeaconType()
   {
      return BeaconType.API_CUSTOM_METRIC;
   }

   @Override
   public void serialize(ClientBeaconBatch.ClientBeaconRecord.Builder builder)
   {
      super.serialize(builder);
      if (builder != null)
      {
         builder.custom_metric_data = new ClientBeaconBatch.ClientBeaconRecord.CustomData();
         builder.custom_metric_data.name = _metricName;
         builder.custom_metric_data.value = _value;
      }
   }
}
