package com.dalnonex.mpulse.core.demographics;

/**
 * The device and app facts sent with each beacon batch. The platform's subclass sets the
 * singleton.
 */
public abstract class MPDemographicsBase
{
   protected static volatile MPDemographicsBase s_demographicsSingletonInstance = null;

   /** The instance the platform has set, or null. */
   public static MPDemographicsBase sharedInstance()
   {
      return s_demographicsSingletonInstance;
   }

   public abstract String getApplicationVersion();
   public abstract String getDeviceManufacturer();
   public abstract String getDeviceModel();
   public abstract String getDeviceType();
   public abstract String getOSVersion();
   public abstract String getCarrierName();
   public abstract String getConnectionType();
   public abstract float getLatitude();
   public abstract float getLongitude();
}
