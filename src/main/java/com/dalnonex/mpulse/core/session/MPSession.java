/*
 * Holds one random UUID as the session ID for the life of the instance and sets a started flag
 * when a config refresh is posted. The beacon collector copies this ID into each batch it sends.
 */
package com.dalnonex.mpulse.core.session;

import com.dalnonex.mpulse.core.MPNotificationCenter;
import com.dalnonex.mpulse.core.config.MPConfig;

import java.util.UUID;

/**
 * The monitoring session: it has an ID from the start and is started once the config arrives.
 */
public class MPSession
{
   private static MPSession s_instance = null;
   private static final Object s_sharedLockObject = new Object();

   /**
    * Fixed for each instance, so only dispose() followed by a new sharedInstance() call yields a
    * new ID.
    */
   private final String _id = UUID.randomUUID().toString();
   private volatile boolean _started = false;

   private MPSession()
   {
      MPNotificationCenter.defaultCenter().addObserver(MPConfig.CONFIG_REFRESHED, new Runnable()
      {
         @Override
         public void run()
         {
            // Set on every refresh and never cleared, so isStarted stays true after the first one.
            // Only refreshes posted after this instance is made count.
            _started = true;
         }
      });
   }

   public static MPSession sharedInstance()
   {
      synchronized (s_sharedLockObject)
      {
         if (s_instance == null)
         {
            s_instance = new MPSession();
         }
         return s_instance;
      }
   }

   public static void dispose()
   {
      synchronized (s_sharedLockObject)
      {
         s_instance = null;
      }
   }

   public boolean isStarted()
   {
      return _started;
   }

   public String getID()
   {
      return _id;
   }
}
