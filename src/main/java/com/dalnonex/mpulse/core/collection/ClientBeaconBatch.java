/*
 * Plain data classes that MPBeaconCollector hands to Gson as the JSON body of a beacon post. The
 * field names are the JSON keys as written, so renaming a field changes what the server receives.
 * A batch carries the key, session and device facts once, then one record per beacon. Each record
 * sets only the section its beacon type uses, and Gson by default leaves out the object fields
 * that stay null.
 */
package com.dalnonex.mpulse.core.collection;

import com.dalnonex.mpulse.core.beacons.collector.BeaconType;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of beacon records as MPBeaconCollector posts it to the collector server (as JSON). Each
 * beacon fills its record through MPBeacon.serialize. A builder fills its record in place, so
 * build() hands back the builder itself.
 */
public final class ClientBeaconBatch
{
   public String api_key;
   public String session_id;
   public Demographics demographics;
   /**
    * The list is final and filled in place, and the collector adds one record per beacon that
    * serialized without error.
    */
   public final List<ClientBeaconRecord> records = new ArrayList<ClientBeaconRecord>();

   /** The device and app the beacons come from. */
   public static class Demographics
   {
      public String application_version;
      public String device_manufacturer;
      public String device_model;
      public String device_type;
      public String os_version;
      public String carrier_name;
      public String connection_type;
      /**
       * These are primitives, so Gson always writes them, as 0.0 when nothing sets them, unlike
       * the nullable object fields.
       */
      public float latitude;
      public float longitude;
   }

   public static class ClientBeaconRecord
   {
      public BeaconType type;
      public long timestamp;
      public String view_group;
      public String ab_test;
      public String[] custom_dimensions;
      /**
       * The serializers shown each fill one of these sections. For example, a custom timer sets
       * only custom_timer_data, and the other sections stay null and are omitted.
       */
      public CustomData custom_timer_data;
      public CustomData custom_metric_data;
      public ApiNetworkRequestData api_network_request_data;
      public AppErrorData app_error_data;
      public AppLaunchData app_launch_data;

      /**
       * Builder extends the record instead of wrapping it, so the fields set on it are the record
       * itself and build() copies nothing.
       */
      public static final class Builder extends ClientBeaconRecord
      {
         public ClientBeaconRecord build()
         {
            return this;
         }
      }

      public enum AppErrorSourceType
      {
         APP
      }

      public enum AppErrorViaType
      {
         APP
      }

      /** A custom timer (value in milliseconds) or a custom metric. */
      public static class CustomData
      {
         public String name;
         /**
          * The value is typed Number so one class holds both an int timer duration and a metric of
          * any numeric type, and Gson writes either as a JSON number.
          */
         public Number value;
      }

      public static class ApiNetworkRequestData
      {
         public Integer duration;
         public String url;
         public Integer network_error_code;
         public Long content_size;

         public static final class Builder extends ApiNetworkRequestData
         {
            public ApiNetworkRequestData build()
            {
               return this;
            }
         }
      }

      public static class AppErrorData
      {
         public Integer count;
         public Long timestamp;
         public Integer code;
         public String message;
         public String functionName;
         public String fileName;
         public Integer lineNumber;
         public Integer columnNumber;
         public String className;
         public String stack;
         public String type;
         public String extra;
         public AppErrorSourceType source;
         public AppErrorViaType via;

         public static final class Builder extends AppErrorData
         {
            public AppErrorData build()
            {
               return this;
            }
         }
      }

      public static class AppLaunchData
      {
         public Boolean is_first_install;

         public static final class Builder extends AppLaunchData
         {
            public AppLaunchData build()
            {
               return this;
            }
         }
      }
   }
}
