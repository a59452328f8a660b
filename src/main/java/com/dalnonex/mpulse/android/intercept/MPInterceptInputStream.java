/*
 * Wraps a network response stream so that every byte read or skipped is counted, and reports the
 * outcome once on the attached request beacon. On end of data or close it sends the byte count;
 * when a read or skip throws it sends a network error instead. The four read and skip overrides
 * all pass through to the wrapped stream and feed the same counter and sendBeacon. The beacon is
 * either passed in directly or taken by key from the shared intercept delegate.
 */
package com.dalnonex.mpulse.android.intercept;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.network.MPNetworkErrorType;
import com.dalnonex.mpulse.core.MPLog;

import java.io.IOException;
import java.io.InputStream;

public class MPInterceptInputStream extends InputStream
{
   private static final String LOG_TAG = "MPInterceptInputStream";

   private final InputStream _inputStream;
   private MPApiNetworkRequestBeacon _beacon;
   /**
    * Only counts actually returned are added; a -1 end-of-stream result adds nothing.
    */
   private int _bytesRead = 0;
   /**
    * Set only when a beacon is present, so a null beacon never marks the stream as reported.
    */
   private boolean _hasSentBeacon = false;

   public MPInterceptInputStream(InputStream inputStream, MPApiNetworkRequestBeacon beacon)
   {
      MPLog.debug(LOG_TAG, "Network stream detected... using Beacon: " + beacon);
      _inputStream = inputStream;
      _beacon = beacon;
   }

   public MPInterceptInputStream(InputStream inputStream, Object beaconKey)
   {
      MPLog.debug(LOG_TAG, "Network stream detected... Found a beaconKey: " + beaconKey);
      _inputStream = inputStream;
      // Take over the beacon registered for this key and stop tracking it in the delegate.
      _beacon = MPInterceptDelegate.sharedInstance().getBeaconForKey(beaconKey);

      MPInterceptDelegate.sharedInstance().removeBeacon(beaconKey);
      MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon(beaconKey);
   }

   @Override
   public int read() throws IOException
   {
      int ret = 0;
      try
      {
         ret = _inputStream.read();
      }
      catch (IOException ex)
      {
         // The failure is reported before rethrowing, and the caller still receives the original
         // exception.
         sendBeacon(ex);
         throw ex;
      }
      // A negative result ends the request with the bytes counted so far; for example, reads of
      // 1024, 1024 and 500 bytes followed by -1 report 2548.
      if (ret < 0)
      {
         sendBeacon(null);
      }
      else
      {
         _bytesRead++;
      }
      return ret;
   }

   @Override
   public int read(byte[] b) throws IOException
   {
      int ret = 0;
      try
      {
         ret = _inputStream.read(b);
      }
      catch (IOException ex)
      {
         sendBeacon(ex);
         throw ex;
      }
      if (ret < 0)
      {
         sendBeacon(null);
      }
      else
      {
         _bytesRead += ret;
      }
      return ret;
   }

   @Override
   public int read(byte[] b, int off, int len) throws IOException
   {
      int ret = 0;
      try
      {
         ret = _inputStream.read(b, off, len);
      }
      catch (IOException ex)
      {
         sendBeacon(ex);
         throw ex;
      }
      if (ret < 0)
      {
         sendBeacon(null);
      }
      else
      {
         _bytesRead += ret;
      }
      return ret;
   }

   @Override
   public long skip(long n) throws IOException
   {
      long ret = 0;
      try
      {
         ret = _inputStream.skip(n);
      }
      catch (IOException ex)
      {
         sendBeacon(ex);
         throw ex;
      }
      if (ret < 0)
      {
         sendBeacon(null);
      }
      else
      {
         _bytesRead += ret;
      }
      return ret;
   }

   @Override
   public void close() throws IOException
   {
      try
      {
        _inputStream.close();
      }
      finally
      {
        // In finally so the request is ended even when closing the wrapped stream throws; if end
        // of stream was already reported, this does nothing.
        sendBeacon(null);
      }
   }

   private void sendBeacon(Exception ex)
   {
      // The first outcome wins: after an end or error has been reported, later end-of-stream,
      // close or exception calls are ignored.
      if (!_hasSentBeacon)
      {
         MPLog.debug(LOG_TAG, "Network stream consumed. Sending beacon now.");
         if (_beacon != null)
         {
            _hasSentBeacon = true;
            if (ex == null)
            {
               MPLog.debug(LOG_TAG, "No exception found. Ending Request with bytes: " + _bytesRead);
               _beacon.endRequestWithBytes(_bytesRead);
            }
            else
            {
               MPLog.debug(LOG_TAG, "Exception found. Ending Request with exception: " + ex);
               // The error type is matched on the deepest cause's message, while the beacon
               // records the outer exception's message.
               MPNetworkErrorType ret = MPNetworkErrorType.getNetworkExceptionForCause(getThrowableRootCauseMessage(ex));
               _beacon.setNetworkError((short) ret.getErrorCode(), ex.getMessage());
            }
         }
      }
   }

   // Get the underlying cause message for an exception (any number of levels deep).
   private static String getThrowableRootCauseMessage(Throwable ex)
   {
      String ret = "";
      // Walks the cause chain to its end and keeps the last message, so an IOException wrapping a
      // cause with message M yields M; a null deepest message is returned as null.
      while (ex != null)
      {
         ret = ex.getMessage();
         ex = ex.getCause();
      }
      return ret;
   }

}
