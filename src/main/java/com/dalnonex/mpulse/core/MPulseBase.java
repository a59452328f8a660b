package com.dalnonex.mpulse.core;

import java.net.URL;

/**
 * MPulseBase is the abstract public API base class. Callers obtain the
 * implementation through the static sharedInstance() method.
 */
public abstract class MPulseBase
{
   public static final String DEFAULT_MPULSE_SERVER_URL = "https://c.go-mpulse.net/api/config.json";

   /**
    * sharedInstance() returns this field as is, so it gives null until something assigns it.
    */
   protected static MPulseInternal mPulseInstance = null;
   protected static final Object sharedLockObject = new Object();
   
   /**
    * MPulseBase.sharedInstance() is the public entry point of the API.
    * 
    * @return The shared MPulse instance
    */
   public static MPulseBase sharedInstance()
   {
      return mPulseInstance;
   }

   //
   // Constructor:
   // The constructor should be protected since sharedInstance() is the only entry point.
   //
   protected MPulseBase() {}

   //
   // API key management:
   //
   protected abstract void setAPIKey(String strAPIKey);
   public abstract String  getAPIKey();

   //
   // Configuration, dimension, and timer support:
   //
   public abstract String getABTest();
   public abstract void setViewGroup(String strViewGroup);
   public abstract String getViewGroup();
   public abstract void resetViewGroup();
   public abstract void setABTest(String strABTest);
   public abstract void resetABTest();
   public abstract void setDimension(String strDimensionName, String strDimensionValue);
   public abstract void resetDimension(String strDimensionName);
   public abstract String[] getDimensions();

   //
   // Enablement and disablement:
   //
   public abstract void enable();
   public abstract void disable();

   //
   // Custom timer, metric, and URL control:
   //
   public abstract String startTimer(String strTimerName);
   public abstract void stopTimer(String strTimerName);
   public abstract void stopTimer(String strTimerName, boolean updateDimensions);
   public abstract void cancelTimer(String strTimerName);
   public abstract void sendTimer(String strTimerName, long value);
   public abstract void sendMetric(String strMetricName, Number value);
   public abstract URL getServerURL();
}
