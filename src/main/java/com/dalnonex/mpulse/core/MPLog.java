/*
 * Static wrapper over java.util.logging that prefixes each message with "MPulse.", the caller's
 * source tag and the current thread name. Debug output is gated by a static flag, while info, warn
 * and error always log.
 */
package com.dalnonex.mpulse.core;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton for enabling/disabling debug logging on the mPulse
 * runtime. Debug logging defaults to disabled.
 */
public final class MPLog
{
   private static final String LOG_TAG = "MPulse";
   private static final Logger Log = Logger.getLogger(MPLog.class.getName());

   /**
    * Starts false, so debug calls log nothing until setDebug(true); package-private so classes in
    * this package can read or change it directly.
    */
   static boolean s_debug = false;

   private MPLog()
   {
      setDebug(true);
   }

   public static void setDebug(boolean debug)
   {
      s_debug = debug;
   }

   public static boolean isDebug()
   {
      return s_debug;
   }

   /**
    * Debug messages are written at INFO, not a finer level, so they pass the logger's usual INFO
    * threshold once the flag is on.
    */
   public static void debug(final String source, final String message)
   {
      if (isDebug())
      {
         // Example: source "MPulseInternal" on thread "main" logs "MPulse.MPulseInternal[main]
         // Shutting down".
         Log.log(Level.INFO, LOG_TAG + "." + source + "[" + Thread.currentThread().getName() + "] " + message);
      }
   }

   public static void debug(final String source, final String message, final Throwable t)
   {
      if (isDebug())
      {
         Log.log(Level.INFO, LOG_TAG + "." + source + "[" + Thread.currentThread().getName() + "] " + message, t);
      }
   }

   public static void info(final String source, final String message)
   {
      Log.log(Level.INFO, LOG_TAG + "." + source + "[" + Thread.currentThread().getName() + "] " + message);
   }

   /**
    * Errors go out at SEVERE and warnings at WARNING, each with the same prefix as debug output.
    */
   public static void error(final String source, final String message)
   {
      Log.log(Level.SEVERE, LOG_TAG + "." + source + "[" + Thread.currentThread().getName() + "] " + message);
   }

   public static void error(final String source, final String message, final Throwable t)
   {
      Log.log(Level.SEVERE, LOG_TAG + "." + source + "[" + Thread.currentThread().getName() + "] " + message, t);
   }

   public static void warn(final String source, final String message)
   {
      Log.log(Level.WARNING, LOG_TAG + "." + source + "[" + Thread.currentThread().getName() + "] " + message);
   }

   public static void warn(final String source, final String message, final Throwable t)
   {
      Log.log(Level.WARNING, LOG_TAG + "." + source + "[" + Thread.currentThread().getName() + "] " + message, t);
   }}
