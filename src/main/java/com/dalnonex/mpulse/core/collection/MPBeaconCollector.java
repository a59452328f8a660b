/*
 * Buffers beacons from any thread and posts them as JSON batches from one background thread. A
 * config-refreshed notification sets the URL, key and session ID copied into each batch, and the
 * first one schedules the periodic send. Until then, beacons pile up in the buffer. Each send
 * takes the whole buffer and serializes it into a ClientBeaconBatch. When the post fails with an
 * I/O error or an HTTP status of 400 or more, the beacons are put back ahead of newer ones.
 */
package com.dalnonex.mpulse.core.collection;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPNotificationCenter;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.collection.events.MPBeaconCollectorEventListener;
import com.dalnonex.mpulse.core.collection.events.MPBeaconCollectorEventObject;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.demographics.MPDemographicsBase;
import com.dalnonex.mpulse.core.session.MPSession;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the beacons and posts them in batches to the beacon URL of the config: every beacon
 * interval once the config has arrived, and once more on shutdown. A batch that can't be sent is
 * kept for the next one.
 */
public class MPBeaconCollector
{
   private static final String LOG_TAG = "MPBeaconCollector";

   private static MPBeaconCollector s_instance = null;
   private static final Object s_sharedLockObject = new Object();

   /**
    * Guarded by its own monitor rather than by this, so addBeacon never waits on start().
    */
   private final List<MPBeacon> _beacons = new ArrayList<MPBeacon>();
   /**
    * Copy-on-write, so listeners can be added while addBeacon iterates, without a lock.
    */
   private final List<MPBeaconCollectorEventListener> _listeners = new CopyOnWriteArrayList<MPBeaconCollectorEventListener>();
   /**
    * One thread runs both the scheduled sends and the final shutdown send, so two sends never
    * overlap or split the same buffer.
    */
   private final ScheduledExecutorService _sender = Executors.newSingleThreadScheduledExecutor();
   /**
    * Null until the first config refresh, and sendBeacons returns early while it is null, so
    * beacons stay buffered.
    */
   private volatile URL _beaconURL;
   private volatile String _apiKey;
   private volatile String _sessionID;

   private MPBeaconCollector()
   {
      // Only refreshes posted after this instance exists reach it, and the observer runs on the
      // thread that calls MPConfig.refresh.
      MPNotificationCenter.defaultCenter().addObserver(MPConfig.CONFIG_REFRESHED, new Runnable()
      {
         @Override
         public void run()
         {
            start();
         }
      });
   }

   public static MPBeaconCollector sharedInstance()
   {
      synchronized (s_sharedLockObject)
      {
         if (s_instance == null)
         {
            s_instance = new MPBeaconCollector();
         }
         return s_instance;
      }
   }

   /**
    * This only drops the shared reference: the old instance's executor and its config observer are
    * left as they are, and only shutdown sends the kept beacons.
    */
   public static void dispose()
   {
      synchronized (s_sharedLockObject)
      {
         s_instance = null;
      }
   }

   public void addEventListener(MPBeaconCollectorEventListener listener)
   {
      _listeners.add(listener);
   }

   /** Keeps the beacon for the next batch, unless the user has disabled beacons. */
   public void addBeacon(MPBeacon beacon)
   {
      // The flag is checked on each add, so turning beacons off stops only new ones, while those
      // already kept are still sent.
      if (!MPConfig.sharedInstance().isUserEnabledBeacons())
      {
         MPLog.debug(LOG_TAG, "Beacons disabled, dropping " + beacon);
         return;
      }
      // The flag is set before the beacon joins the list, so anything that finds the beacon in the
      // list also finds the flag set.
      beacon.setAddedToCollector(true);
      synchronized (_beacons)
      {
         _beacons.add(beacon);
      }
      MPBeaconCollectorEventObject event = new MPBeaconCollectorEventObject(this, beacon);
      // Listeners run on the caller's thread after the lock is released, so a slow listener delays
      // that caller but not other adders.
      for (MPBeaconCollectorEventListener listener : _listeners)
      {
         listener.beaconAdded(event);
      }
   }

   /** Sends what is kept, waiting for it at most timeout seconds, and stops sending. */
   public void shutdown(final int timeout)
   {
      // The final send is queued behind any running scheduled send. After shutdown(), the
      // executor's default policy drops the periodic task, but this already-submitted one-shot
      // task still runs.
      _sender.execute(new Runnable()
      {
         @Override
         public void run()
         {
            sendBeacons(timeout);
         }
      });
      _sender.shutdown();
      try
      {
         // The timeout serves both as the connect and read limit of the last post and as this
         // wait. For example, a timeout of 5 allows a 5 s connect and a 5 s read, yet this returns
         // after at most 5 s even if the post is still running.
         _sender.awaitTermination(timeout, TimeUnit.SECONDS);
      }
      catch (InterruptedException e)
      {
         // Restores the interrupt flag for the caller, and the final send may still be in
         // progress.
         Thread.currentThread().interrupt();
      }
   }

   // The config has arrived: takes its beacon URL and, the first time, starts the batches.
   private synchronized void start()
   {
      // A refresh after shutdown must not schedule on the stopped executor, which would throw
      // RejectedExecutionException.
      if (_sender.isShutdown())
      {
         return;
      }
      MPConfig config = MPConfig.sharedInstance();
      // Only the first refresh schedules the sends. Later refreshes swap in a new URL, key and
      // session ID, which the running task reads at its next send, while the interval stays the
      // first one.
      boolean first = _beaconURL == null;
      _beaconURL = config.getBeaconURL();
      _apiKey = config.getAPIKey();
      _sessionID = MPSession.sharedInstance().getID();
      if (first)
      {
         // The interval is in seconds and also becomes the post timeout. For example, 60.0 gives a
         // send 60 s after the previous one ends, and each post gets 60 s to connect and 60 s to
         // read. A fraction is cut off, and a value below 1 makes scheduleWithFixedDelay throw
         // IllegalArgumentException.
         final int interval = (int) config.getBeaconInterval();
         _sender.scheduleWithFixedDelay(new Runnable()
         {
            @Override
            public void run()
            {
               sendBeacons(interval);
            }
         }, interval, interval, TimeUnit.SECONDS);
      }
   }

   private void sendBeacons(int timeout)
   {
      // The URL is read once, so the whole send uses one URL even if a refresh changes it
      // meanwhile.
      URL beaconURL = _beaconURL;
      List<MPBeacon> beacons;
      synchronized (_beacons)
      {
         if (beaconURL == null || _beacons.isEmpty())
         {
            return;
         }
         // The whole buffer is taken at once, so beacons added during the post go into the next
         // batch.
         beacons = new ArrayList<MPBeacon>(_beacons);
         _beacons.clear();
      }
      ClientBeaconBatch batch = new ClientBeaconBatch();
      batch.api_key = _apiKey;
      batch.session_id = _sessionID;
      try
      {
         // Device facts are read at send time, not when each beacon was made, and the field stays
         // null when no platform instance is set.
         batch.demographics = demographics();
      }
      catch (RuntimeException e)
      {
         MPLog.warn(LOG_TAG, "Unable to read the demographics, sending the batch without them.", e);
      }
      for (Iterator<MPBeacon> it = beacons.iterator(); it.hasNext(); )
      {
         MPBeacon beacon = it.next();
         ClientBeaconBatch.ClientBeaconRecord.Builder record = new ClientBeaconBatch.ClientBeaconRecord.Builder();
         try
         {
            beacon.serialize(record);
            batch.records.add(record.build());
         }
         catch (RuntimeException e)
         {
            MPLog.warn(LOG_TAG, "Unable to serialize " + beacon + ", dropping it.", e);
            // Removed from the local list as well, so a failed post does not put this beacon back
            // and it is never sent.
            it.remove();
         }
      }
      HttpURLConnection connection = null;
      try
      {
         connection = (HttpURLConnection) beaconURL.openConnection();
         connection.setConnectTimeout(timeout * 1000);
         connection.setReadTimeout(timeout * 1000);
         connection.setDoOutput(true);
         connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
         OutputStream out = connection.getOutputStream();
         try
         {
            // Gson reads the public fields by reflection, and the bytes are UTF-8 to match the
            // Content-Type header.
            out.write(new Gson().toJson(batch).getBytes("UTF-8"));
         }
         finally
         {
            out.close();
         }
         // Reading the status completes the request, and the response body is never read.
         int responseCode = connection.getResponseCode();
         connection.disconnect();
         // Codes of 400 and above reach the catch below like a network failure, so a refused batch
         // is kept and retried at the next send.
         if (responseCode >= 400)
         {
            throw new IOException("Beacon batch refused with HTTP " + responseCode);
         }
         MPLog.debug(LOG_TAG, "Sent " + batch.records.size() + " beacons to " + beaconURL);
      }
      catch (IOException e)
      {
         MPLog.warn(LOG_TAG, "Unable to send beacons, keeping them for the next batch.", e);
         synchronized (_beacons)
         {
            // The beacons are put back at the front so they go out before those added during the
            // failed post, keeping their order.
            _beacons.addAll(0, beacons);
         }
      }
      finally
      {
         if (connection != null)
         {
            connection.disconnect();
         }
      }
   }

   private static ClientBeaconBatch.Demographics demographics()
   {
      MPDemographicsBase demographics = MPDemographicsBase.sharedInstance();
      if (demographics == null)
      {
         return null;
      }
      ClientBeaconBatch.Demographics result = new ClientBeaconBatch.Demographics();
      result.application_version = demographics.getApplicationVersion();
      result.device_manufacturer = demographics.getDeviceManufacturer();
      result.device_model = demographics.getDeviceModel();
      result.device_type = demographics.getDeviceType();
      result.os_version = demographics.getOSVersion();
      result.carrier_name = demographics.getCarrierName();
      result.connection_type = demographics.getConnectionType();
      result.latitude = demographics.getLatitude();
      result.longitude = demographics.getLongitude();
      return result;
   }
}
