/*
 * Reads an HTTP response body fully into a byte array, and reports whether the device has a
 * connected active network. The body's stream comes from a routed getInputStream call. The
 * join-point description built when the class loads identifies that call, and the advice method
 * looks up a request beacon for the connection. The inner method makes the real call and reports
 * any exception before rethrowing it.
 */
package com.google.android.gms.b;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalnonex.mpulse.android.aspects.URLConnectionAspect;
import com.dalnonex.mpulse.android.aspects.URLConnectionExceptionsAspect;
import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.intercept.MPInterceptInputStream;
import com.dalnonex.mpulse.core.MPLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class cz extends eu {

  // Join point of the woven HttpURLConnection.getInputStream() call.
  private static JoinPoint.StaticPart a;

  /**
   * Copies in 1024-byte chunks until read returns zero or less, so a 2500-byte body takes reads of
   * 1024, 1024 and 452 bytes. The stream is closed in finally even when reading throws, but the
   * connection is never disconnected here.
   */
  static byte[] a(HttpURLConnection connection) throws IOException {
    InputStream stream = null;
    try {
      final ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // Records connection as the join point's target, which the advice later reads back through
      // getTarget.
      final JoinPoint joinPoint = Factory.makeJP(a, null, connection);

      stream = a(connection, joinPoint, URLConnectionAspect.aspectOf(), null, a, joinPoint);
      final byte[] data = new byte[1024];
      for (int count = 0; (count = stream.read(data)) > 0; ) {
        bos.write(data, 0, count);
      }

      return bos.toByteArray();
    } finally {
      if (stream != null) {
        stream.close();
      }
    }
  }

  /**
   * Fills the field a that every read depends on; the static initializer runs this before any call
   * to the reading method.
   */
  private static final void z() {
    Factory factory = new Factory("<Unknown>", cz.class);
    String returnType = "java.io.InputStream";
    a = factory.makeSJP("method-call", factory.makeMethodSig(
        "1", "getInputStream", "java.net.HttpURLConnection", "",
        "", "java.io.IOException", returnType), 0);
  }

  public cz(dv owner) {
    super(owner);
  }

  @Override
  protected final boolean w() {
    return false;
  }

  /**
   * True only when an active network exists and is connected; a SecurityException from the lookup
   * counts as not connected.
   */
  public final boolean y() {
    Q();
    ConnectivityManager connectivityManager =
        (ConnectivityManager) l().getSystemService("connectivity");
    NetworkInfo networkInfo = null;
    try {
      networkInfo = connectivityManager.getActiveNetworkInfo();
    } catch (SecurityException e) {
    }
    return networkInfo != null && networkInfo.isConnected();
  }

  // Inlined around advice: wraps the stream so the request beacon gets reported.
  private static final InputStream a(HttpURLConnection connection, JoinPoint joinPoint, URLConnectionAspect aspectOf, AroundClosure aroundClosure,
                                     JoinPoint.StaticPart staticPart, JoinPoint targetJoinPoint) throws IOException {
    URLConnection urlConnection = (URLConnection) targetJoinPoint.getTarget();
    MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(urlConnection);
    String message = "URLConnection Stream accessed: " + staticPart.a().a();

    MPLog.debug("URLConnectionAspect", message);

    InputStream inputStream = (InputStream) a(connection, joinPoint);

    // With a beacon and a stream, the beacon is removed from the unfinished ones and travels
    // inside the wrapping stream. With a beacon but a null stream, it is processed at once. With
    // no beacon, the stream passes through unchanged.
    if ((beacon != null)) {
      if (inputStream != null) {
        MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon(urlConnection);
        inputStream = new MPInterceptInputStream(inputStream, beacon);
      } else {
        MPInterceptDelegate.sharedInstance().processBeacon(beacon, urlConnection);
      }
    }
    return inputStream;
  }

  private static final InputStream a(HttpURLConnection connection, JoinPoint joinPoint) throws IOException {
    try {
      return connection.getInputStream();
    } catch (Exception throwable) {
      URLConnectionExceptionsAspect.aspectOf().ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLConnectionExceptionsAspect$1$be9aaf7e(throwable, a, joinPoint);
      throw throwable;
    }
  }

  static {
    z();
  }


}
