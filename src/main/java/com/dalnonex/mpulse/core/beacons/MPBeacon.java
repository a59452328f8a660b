package com.dalnonex.mpulse.core.beacons;

import com.dalnonex.mpulse.core.MPulseBase;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch;

import java.util.Date;

/**
 * Base of every beacon: its start time and the page dimensions (view group, A/B test, custom
 * dimensions) of the moment it was made, which serialize writes into its record.
 */
public abstract class MPBeacon
{
   private Date _timestamp = new Date();
   private String _viewGroup;
   private String _abTest;
   private String[] _customDimensions;
   private volatile boolean _addedToCollector = false;

   protected MPBeacon()
   {
      updatePageDimensions();
   }

   public Date getTimestamp()
   {
      return _timestamp;
   }

   public void resetTimestamp()
   {
      _timestamp = new Date();
   }

   /** Milliseconds; zero for beacons that measure no time. */
   public double getDuration()
   {
      return 0;
   }

   public abstract BeaconType getBeaconType();

   /** Takes the current view group, A/B test and custom dimensions of the API. */
   public void updatePageDimensions()
   {
      MPulseBase mPulse = MPulseBase.sharedInstance();
      if (mPulse != null)
      {
         _viewGroup = mPulse.getViewGroup();
         _abTest = mPulse.getABTest();
         _customDimensions = mPulse.getDimensions();
      }
   }

   public void clearPageDimensions()
   {
      _viewGroup = null;
      _abTest = null;
      _customDimensions = null;
   }

   public boolean addedToCollector()
   {
      return _addedToCollector;
   }

   public void setAddedToCollector(boolean addedToCollector)
   {
      _addedToCollector = addedToCollector;
   }

   public void serialize(ClientBeaconBatch.ClientBeaconRecord.Builder builder)
   {
      if (builder != null)
      {
         builder.type = getBeaconType();
         builder.timestamp = _timestamp.getTime();
         builder.view_group = _viewGroup;
         builder.ab_test = _abTest;
         builder.custom_dimensions = _customDimensions;
      }
   }
}
