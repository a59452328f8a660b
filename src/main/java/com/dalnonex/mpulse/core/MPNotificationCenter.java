package com.dalnonex.mpulse.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands named notifications (such as a refreshed config) to the observers registered for them.
 * Observers run on the posting thread, in the order they were added.
 */
public final class MPNotificationCenter
{
   private static final MPNotificationCenter s_defaultCenter = new MPNotificationCenter();

   private final Map<String, List<Runnable>> _observers = new HashMap<String, List<Runnable>>();

   private MPNotificationCenter()
   {
   }

   public static MPNotificationCenter defaultCenter()
   {
      return s_defaultCenter;
   }

   public synchronized void addObserver(String name, Runnable observer)
   {
      List<Runnable> observers = _observers.get(name);
      if (observers == null)
      {
         observers = new ArrayList<Runnable>();
         _observers.put(name, observers);
      }
      observers.add(observer);
   }

   public void postNotification(String name)
   {
      List<Runnable> observers;
      synchronized (this)
      {
         observers = _observers.containsKey(name) ? new ArrayList<Runnable>(_observers.get(name)) : new ArrayList<Runnable>();
      }
      for (Runnable observer : observers)
      {
         observer.run();
      }
   }

   public synchronized void clearObservers()
   {
      _observers.clear();
   }
}
