/*
 * Implements the mPulse API on top of the shared config, session and beacon collector singletons.
 * initializeWithAPIKey must run first: under a lock it creates a single-thread executor, sets the
 * server URL, starts the beacon collector and passes the API key to setAPIKey. setAPIKey then
 * queues a config refresh on that executor. Timer, metric and dimension calls do nothing until the
 * session has started. Methods that reach the singletons catch and log exceptions instead of
 * throwing. Running timers live in a map keyed by generated keys, and custom dimensions in a
 * ten-slot array filled by config index. shutdown undoes initialization under the same lock so the
 * API can be initialized again.
 */
package com.dalnonex.mpulse.core;

import com.dalnonex.mpulse.core.beacons.MPApiCustomMetricBeacon;
import com.dalnonex.mpulse.core.beacons.MPApiCustomTimerBeacon;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.config.MPConfigDimension;
import com.dalnonex.mpulse.core.config.MPConfigPageParams;
import com.dalnonex.mpulse.core.session.MPSession;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MPulseInternal exposes methods which are meant for
 * internal use and are not part of the official
 * MPulse API. These methods should not be called by any
 * other method than MPulse itself.
 */
public class MPulseInternal extends MPulseBase
{
   private static final String LOG_TAG = "MPulseInternal";

   public static final String MPULSE_BUILD_VERSION_NUMBER = "2.2.3";
   /**
    * Guards both initialization and shutdown, so the two never interleave and _initialized and the
    * executor change together.
    */
   private static final Object _initializeLockObject = new Object();

   /** Single thread executor on which the config refresh is run.
    */
   private static ExecutorService _threadExecutionScheduler = null;

   /** Whether {@link #initializeWithAPIKey(String, URL)} has finished executing.
    */
   private static boolean _initialized = false;

   /**
    * Custom dimension values, indexed by the dimension index from the config.
    */
   private String [] _customDimensions = new String[10];

   /**
    * Keys are the strings returned by startTimer, not the bare timer names.
    */
   private Map<String, MPApiCustomTimerBeacon> _customTimerDictionary = new HashMap<String, MPApiCustomTimerBeacon>();

   private String _viewGroup = "";
   private String _abTest = "";

   // Version number logging and mPulse SDK initialization:
   static {
      // Runs once when the class is first loaded, before any initialization call; info logs
      // regardless of the debug flag.
      MPLog.info(LOG_TAG, "mPulse Java API build: " + MPULSE_BUILD_VERSION_NUMBER);
      MPLog.info(LOG_TAG, "mPulse initialized.");
   }

   //
   // Constructor:
   //
   // Prevent explicit instantiation:
   protected MPulseInternal()
   {
   }

   public static MPulseBase initializeWithAPIKey(final String strAPIKey, final URL mpulseConfigJSONUrl)
   {
      synchronized(_initializeLockObject)
      {
         // A second call returns the existing instance without applying the new key or URL.
         if(_initialized == true)
         {
            MPLog.debug(LOG_TAG, "Already initialized");
            return mPulseInstance;
         }

         // Created before setAPIKey runs, because that method refuses to proceed when the executor
         // is missing or shut down.
         _threadExecutionScheduler = Executors.newSingleThreadScheduledExecutor();


         // Touch shared instance methods to initialize state.
         sharedInstance();

         try
         {
            MPConfig.sharedInstance().setMPulseServerURL(mpulseConfigJSONUrl);
            MPBeaconCollector.sharedInstance(); // Init beacon collector.
            mPulseInstance.setAPIKey(strAPIKey);
         }
         catch (Exception e)
         {
            // API call, don't throw.
            MPLog.warn(LOG_TAG, "Unable to initialize mPulse Mobile with API Key. Exception occurred.", e);
         }
         // Set even when the steps above failed, so later calls do not retry until shutdown clears
         // it.
         _initialized = true;
      }
      return mPulseInstance;
   }

   public boolean isInstanceInitialized()
   {
      // Readiness comes from the session having started, not from _initialized, so timer, metric
      // and dimension calls are ignored until then.
      return MPSession.sharedInstance().isStarted();
   }

   @Override
   public String getViewGroup()
   {
      return _viewGroup;
   }
   
   public String[] getCustomDimensions()
   {
      // Returns the live array, unlike getDimensions, so writes through it change the stored
      // values.
      return _customDimensions;
   }

   @Override
   public void setViewGroup(String strViewGroup)
   {
      _viewGroup = strViewGroup;
   }

   @Override
   public void resetViewGroup()
   {
      _viewGroup = "";
   }

   @Override
   public void enable()
   {
      try
      {
         MPConfig.sharedInstance().setUserEnabledBeacons(true);
      }
      catch (Exception e)
      {
         // API call, don't throw.
         MPLog.warn(LOG_TAG, "Unable to enable mPulse Mobile. Exception occurred.", e);
      }
   }

   @Override
   public void disable()
   {
      try
      {
         MPConfig.sharedInstance().setUserEnabledBeacons(false);
      }
      catch (Exception e)
      {
         // API call, don't throw.
         MPLog.warn(LOG_TAG, "Unable to disable mPulse Mobile. Exception occurred.", e);
      }
   }

   @Override
   public String startTimer(String strTimerName)
   {
      String ret;
      try
      {
         if (!isInstanceInitialized())
         {
            // Not started yields "", an exception yields null, and success yields the name plus
            // "-" and a random UUID; only that full key works with stopTimer and cancelTimer.
            ret = "";
         }
         else
         {
            MPApiCustomTimerBeacon customTimer = new MPApiCustomTimerBeacon(strTimerName);

            ret = strTimerName + "-" + UUID.randomUUID();
            MPLog.debug(LOG_TAG, "TimerKey " + ret);

            _customTimerDictionary.put(ret, customTimer);
         }
      }
      catch (Exception e)
      {
         // API call, don't throw. Will return a null value and non-success
         ret = null;
         MPLog.warn(LOG_TAG, "Unable to start Timer. Exception occurred.", e);
      }
      return ret;
   }

   @Override
   public void cancelTimer(String strTimerName)
   {
      try
      {
         if (isInstanceInitialized())
         {
            // Drops the timer without ending it; an unknown key is ignored.
            _customTimerDictionary.remove(strTimerName);
         }
      }
      catch (Exception e)
      {
         // API call, don't throw.
         MPLog.warn(LOG_TAG, "Unable to cancel Timer. Exception occurred.", e);
      }
   }

   @Override
   public void stopTimer(String strTimerName, boolean updateDimensions)
   {
      try
      {
         if (isInstanceInitialized())
         {
            MPApiCustomTimerBeacon customTimer = _customTimerDictionary.get(strTimerName);
            // An unknown or already stopped key is ignored, because the entry is removed once the
            // timer ends.
            if (customTimer != null)
            {
               if (updateDimensions)
               {
                  MPLog.debug(LOG_TAG, "Updating dimensions for " + strTimerName);
                  // Dimensions are refreshed before endTimer so the ended timer carries the
                  // current values.
                  customTimer.updatePageDimensions();
               }
               customTimer.endTimer();
               _customTimerDictionary.remove(strTimerName);
            }
         }
      }
      catch (Exception e)
      {
         // API call, don't throw.
         MPLog.warn(LOG_TAG, "Unable to stop Timer. Exception occurred.", e);
      }
   }

   @Override
   public void stopTimer(String strTimerName)
   {
      stopTimer(strTimerName, false);
   }

   @Override
   public void sendTimer(String strTimerName, long value)
   {
      try
      {
         if (isInstanceInitialized())
         {
            // Clamps only the upper end so the value fits the int the beacon takes; 3,000,000,000
            // becomes 2,147,483,647, while 500 passes unchanged.
            long val = (value > Integer.MAX_VALUE) ? Integer.MAX_VALUE : value;
            MPApiCustomTimerBeacon customTimer = new MPApiCustomTimerBeacon(strTimerName, (int) val);
         }
      }
      catch (Exception e)
      {
         // API call, don't throw.
         MPLog.warn(LOG_TAG, "Unable to send Timer. Exception occurred.", e);
      }
   }

   @Override
   public void sendMetric(String strMetricName, Number value)
   {
      try
      {
         if (isInstanceInitialized())
         {
            MPApiCustomMetricBeacon customMetric = new MPApiCustomMetricBeacon(strMetricName, value);
         }
      }
      catch (Exception e)
      {
         // API call, don't throw.
         MPLog.warn(LOG_TAG, "Unable to send metric. Exception occurred.", e);
      }
   }

   @Override
   public void setDimension(String strDimensionName, String strDimensionValue)
   {
      try
      {
         if (isInstanceInitialized())
         {
            MPConfigDimension dimension = getDimensionFromConfig(strDimensionName);
            if (dimension != null)
            {
               // The slot comes from the config, not the name: a dimension configured at index 3
               // writes _customDimensions[3]. Names absent from the config are ignored.
               _customDimensions[dimension.getIndex()] = strDimensionValue;
            }
         }
      }
      catch (Exception e)
      {
         // API call, don't throw.
         MPLog.warn(LOG_TAG, "Unable to set Dimension. Exception occurred.", e);
      }
   }

   @Override
   public void resetDimension(String strDimensionName)
   {
      try
      {
         if (isInstanceInitialized())
         {
            MPConfigDimension dimension =  getDimensionFromConfig(strDimensionName);
            if (dimension != null)
            {
               // Reset stores "" rather than null, in line with resetViewGroup and resetABTest.
               _customDimensions[dimension.getIndex()] = "";
            }
         }
      }
      catch (Exception e)
      {
         // API call, don't throw.
         MPLog.warn(LOG_TAG, "Unable to reset Dimension. Exception occurred.", e);
      }

   }

   // Returns the first configured dimension with this name whose index fits the dimension array.
   private MPConfigDimension getDimensionFromConfig(String strDimensionName) throws Exception
   {
      MPConfigPageParams pageParams = MPConfig.sharedInstance().getConfig();
      // Before any config has loaded, this returns null, so setDimension and resetDimension do
      // nothing.
      if (pageParams != null)
      {
         for (MPConfigDimension dimension : pageParams.getDimensions())
         {
            if(dimension.getName().equals(strDimensionName))
            {
               // 10 matches the length of _customDimensions, so an accepted index cannot run past
               // the end of the array.
               if(dimension.getIndex() < 10)
               {
                  return dimension;
               }
            }
         }
      }
      return null;
   }

   @Override
   public String getAPIKey()
   {
      String ret;
      try
      {
         ret = MPConfig.sharedInstance().getAPIKey();
      }
      catch (Exception e)
      {
         // API call, don't throw.
         ret = null;
         MPLog.warn(LOG_TAG, "Unable to get API Key. Exception occurred.", e);
      }
      return ret;
   }

   @Override
   protected void setAPIKey(final String apiKey)
   {
      try
      {
         // After shutdown the executor is null, so the key is rejected and the exception is logged
         // by the catch below.
         if (_threadExecutionScheduler == null ||
             _threadExecutionScheduler.isShutdown() ||
             _threadExecutionScheduler.isTerminated())
         {
            throw new MPulseException("Cannot set API key during shutdown.");
         }
         // Create/Initialize the session.
         MPSession.sharedInstance();
         // init internal config with API key:
         final MPConfig config = MPConfig.sharedInstance();
         // The key is stored and the request URL built before the refresh is queued, so the
         // refresh on the executor thread uses this key.
         config.setAPIKey(apiKey);
         config.buildConfigRequestURL();
         // The refresh runs on the single executor thread, so this call returns without waiting
         // for the network.
         _threadExecutionScheduler.submit(new Runnable()
         {
            @Override
            public void run()
            {
               try
               {
                  // Trigger an asynch, non-blocking refresh.
                  config.refresh();
               }
               catch (Exception e)
               {
                  // Not tossing this exception since internal or API method.
                  MPLog.warn(LOG_TAG, "Unable to refresh Config.", e);
               }
            }
         });  

      }
      catch (Exception e)
      {
         // API call, don't throw.
         MPLog.warn(LOG_TAG, "Unable to set API Key. Exception occurred.", e);
      }
   }

   @Override
   public URL getServerURL()
   {
      URL ret;
      try
      {
         ret = MPConfig.sharedInstance().getMPulseServerURL();
      }
      catch (Exception e)
      {
         // API call, don't throw.
         ret = null;
         MPLog.warn(LOG_TAG, "Unable to get Server URL. Exception occurred.", e);
      }
      return ret;
   }

   @Override
   public String getABTest()
   {
      return _abTest;
   }

   @Override
   public void setABTest(String strABTest)
   {
      _abTest = strABTest;
   }

   @Override
   public void resetABTest()
   {
      _abTest = "";
   }

   @Override
   public String[] getDimensions()
   {
      // Returns a copy, so callers cannot change stored values through it.
      return _customDimensions.clone();
   }

   public static void shutdown()
   {
      try
      {
         // Allows the beacon interval plus 5 for the collector to finish; an interval of 60 gives
         // a timeout of 65.
         int timeout = (int) MPConfig.sharedInstance().getBeaconInterval() + 5;
         shutdown(timeout);
      }
      catch (Exception e)
      {
         MPLog.warn(LOG_TAG, "Config shutdown failed.", e);
      }
   }

   public static void shutdown(int timeout)
   {
      MPLog.debug(LOG_TAG, "Shutting down");

      synchronized(_initializeLockObject)
      {
         // Shutdown the thread scheduler.
         if( _threadExecutionScheduler != null )
         {
            // shutdownNow keeps a queued config refresh from running and interrupts a running one;
            // setting the field to null makes later setAPIKey calls refuse.
            _threadExecutionScheduler.shutdownNow();
            _threadExecutionScheduler = null;
         }

         // Disable the notification center to prevent notification to any
         // observers that might already be queued to be run.
         if (MPNotificationCenter.defaultCenter() != null)
         {
            MPNotificationCenter.defaultCenter().clearObservers();
         }
         // Config failures are caught here so the session and beacon collector below still shut
         // down.
         try
         {
            if (MPConfig.sharedInstance() != null)
            {
               // Shutdown the config and disable refresh.
               MPConfig.sharedInstance().setRefreshDisabled(true);
               MPConfig.sharedInstance().shutdown();
               MPConfig.dispose();
            }
         }
         catch (Exception e)
         {
            // Not tossing this exception since internal or API method.
            MPLog.warn(LOG_TAG, "Config shutdown failed.", e);
         }

         // Shutdown/Stop the session and beacon collector.
         MPSession.dispose();
         if (MPBeaconCollector.sharedInstance() != null)
         {
            // The collector receives the timeout before it is disposed.
            MPBeaconCollector.sharedInstance().shutdown(timeout);
            MPBeaconCollector.dispose();
         }
         // Cleared last so the next initializeWithAPIKey call builds everything again.
         _initialized = false;
      }
   }
}
