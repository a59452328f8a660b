/*
 * Sends HTTP requests and returns the status, headers, reason phrase and body as a ServerResponse.
 * GET goes through openConnection and then performRequest; POST, and any method a caller names,
 * goes through openPostConnection, sendBody and then performRequest; DELETE is sent separately
 * with Apache HttpClient. Each connection call passes through an intercept method, which looks up
 * a monitoring beacon for that connection in MPInterceptDelegate's shared instance. The beacon is
 * registered under the URL when the connection opens and is then rekeyed to the connection. The
 * static join point parts are built in the static initializer, before any request can run.
 */
package com.ibm.mce.sdk.util;

import com.dalnonex.mpulse.android.aspects.URLAspect;
import com.dalnonex.mpulse.android.aspects.URLConnectionAspect;
import com.dalnonex.mpulse.android.aspects.URLConnectionExceptionsAspect;
import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.intercept.MPInterceptInputStream;
import com.dalnonex.mpulse.core.MPLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class HttpHelper
{
  /**
   * Plain holder filled by performRequest or sendDelete; sendDelete leaves headers null, and there
   * is no getter for headers here.
   */
  public static class ServerResponse
  {
    private int statusCode;
    /**
     * Entry set of the connection's header map, keyed by header name with every value sent for
     * that name.
     */
    private Set<Map.Entry<String, List<String>>> headers;
    private String message;
    private String body;
    
    public void setBody(String body)
    {
      this.body = body;
    }
    
    public String getBody()
    {
      return this.body;
    }
    
    public void setStatusCode(int statusCode)
    {
      this.statusCode = statusCode;
    }
    
    public int getStatusCode()
    {
      return this.statusCode;
    }
    
    public void setHeaders(Set<Map.Entry<String, List<String>>> headers)
    {
      this.headers = headers;
    }
    
    public void setMessage(String message)
    {
      this.message = message;
    }
    
    public String getMessage()
    {
      return this.message;
    }
    
    /**
     * Headers are left out of this text, and fields never set print as null or 0.
     */
    public String toString()
    {
      return "httpResponseCode = " + this.statusCode + " , httpResponseMessage = " + this.message + " , serverResponseMessage = " + this.body;
    }
  }
  
  /**
   * Both timeouts are 120000 ms, two minutes, and the Accept header becomes application/json.
   */
  public static ServerResponse httpGet(String url)
    throws IOException
  {
    return httpGetWithQuery(url, null, 120000, 120000, "json");
  }
  
  /**
   * Sends query as a JSON POST body, with the same two-minute timeouts as httpGet.
   */
  public static ServerResponse httpPost(String url, String query)
    throws IOException
  {
    return httpPostWithType(url, query, "json", 120000, 120000);
  }
  
  /**
   * The query is appended as given, without encoding, so "/items" with "a=1" becomes "/items?a=1".
   * A null or empty query leaves url unchanged, and acceptType is only the subtype, so "xml" asks
   * for application/xml.
   */
  public static ServerResponse httpGetWithQuery(String url, String query, int connectTimeout, int readTimeout, String acceptType)
    throws IOException
  {
    if ((query != null) && (!query.equals(""))) {
      url = url + "?" + query;
    }
    Logger.logDebug("HttpHelper", "Server GET call:\nurl: " + url + "\naccept type: " + acceptType);
    HttpURLConnection conn = openConnection(url, connectTimeout, readTimeout);
    // addRequestProperty adds to any Accept value already present, while the two set calls below
    // replace theirs.
    conn.addRequestProperty("Accept", "application/" + acceptType);
    conn.setRequestProperty("Accept-Charset", "UTF-8");
    conn.setRequestProperty("Accept-Encoding", "UTF-8");
    // No body is written, so the request is sent when performRequest reads the response code.
    ServerResponse serverResponse = performRequest(conn);
    Logger.logDebug("HttpHelper", "Server GET response:\ncode: " + serverResponse.getStatusCode() + "\nmessage: " + serverResponse.getMessage() + "\nresponse: " + serverResponse.getBody());
    return serverResponse;
  }
  
  /**
   * Sends query as the body of a request with any method name, as JSON with two-minute timeouts.
   */
  public static ServerResponse httpRequest(String url, String httpMethod, String query)
    throws IOException
  {
    return sendRequest(url, httpMethod, query, "json", 120000, 120000);
  }
  
  public static ServerResponse httpPostWithType(String url, String query, String contentType, int connectTimeout, int readTimeout)
    throws IOException
  {
    return sendRequest(url, "POST", query, contentType, connectTimeout, readTimeout);
  }
  
  /**
   * One path serves POST and every other method given here: open an output-enabled connection, set
   * the method, write the body, then read the response.
   */
  public static ServerResponse sendRequest(String url, String method, String query, String contentType, int connectTimeout, int readTimeout)
    throws IOException
  {
    Logger.logDebug("HttpHelper", "Server call:\nurl: " + url + "\ncontent type: " + contentType + "\nmethod: " + method + "\nquery: " + query);
    HttpURLConnection conn = openPostConnection(url, connectTimeout, readTimeout, contentType);
    // This must come before sendBody, because once getOutputStream connects the method can no
    // longer change. A name HttpURLConnection does not accept makes this throw ProtocolException.
    conn.setRequestMethod(method);
    ServerResponse serverResponse = sendBody(conn, query);
    Logger.logDebug("HttpHelper", "Server response:\ncode: " + serverResponse.getStatusCode() + "\nmessage: " + serverResponse.getMessage() + "\nresponse: " + serverResponse.getBody());
    return serverResponse;
  }
  
  /**
   * Reads the response in a fixed order: the status code first, which completes the request, then
   * the headers, then the status again to pick a stream, then the body and the reason phrase. Each
   * read has its own join point so the beacon sees every call.
   */
  private static ServerResponse performRequest(HttpURLConnection conn)
    throws IOException
  {
    ServerResponse serverResponse = new ServerResponse();
    
    // The join point carries conn as its target, and the intercept method reads it back to find
    // this connection's beacon.
    JoinPoint statusJoinPoint = Factory.makeJP(responseCodeCall, null, conn);
    serverResponse.setStatusCode(interceptStatusCode(conn, statusJoinPoint, URLConnectionAspect.aspectOf(), null, responseCodeCall, statusJoinPoint));
    
    JoinPoint headersJoinPoint = Factory.makeJP(headerFieldsCall, null, conn);
    serverResponse.setHeaders(interceptHeaderFields(conn, headersJoinPoint, URLConnectionAspect.aspectOf(), null, headerFieldsCall, headersJoinPoint).entrySet());
    
    JoinPoint checkJoinPoint = Factory.makeJP(responseCodeCheckCall, null, conn);
    // Codes of 400 and up read the error stream, since getInputStream throws for them: a 404 reads
    // the error stream and a 200 reads the input stream.
    boolean isError = interceptStatusCodeChecked(conn, checkJoinPoint, URLConnectionAspect.aspectOf(), null, responseCodeCheckCall, checkJoinPoint) >= 400;
    serverResponse.setBody(readBody(conn, isError));
    
    JoinPoint messageJoinPoint = Factory.makeJP(responseMessageCall, null, conn);
    serverResponse.setMessage(interceptResponseMessage(conn, messageJoinPoint, URLConnectionAspect.aspectOf(), null, responseMessageCall, messageJoinPoint));
    
    return serverResponse;
  }
  
  /**
   * Writes body as UTF-8 and closes the stream before the response is read, so the server has the
   * whole body first. A null body writes nothing, but the output stream is still opened and
   * closed.
   */
  private static ServerResponse sendBody(HttpURLConnection conn, String body)
    throws IOException
  {
    OutputStream outputStream = conn.getOutputStream();
    try
    {
      outputStream = conn.getOutputStream();
      if (body != null) {
        outputStream.write(body.getBytes("UTF-8"));
      }
    }
    finally
    {
      closeQuietly(outputStream);
    }
    return performRequest(conn);
  }
  
  /**
   * Reads the chosen stream line by line and joins the lines with no separator, so the two lines
   * "a" and "b" come back as "ab".
   */
  private static String readBody(HttpURLConnection conn, boolean isError)
    throws IOException
  {
    StringBuffer responseBuffer = new StringBuffer();
    
    InputStream in;
    if (isError)
    {
      JoinPoint joinPoint = Factory.makeJP(errorStreamCall, null, conn);
      in = interceptErrorStream(conn, joinPoint, URLConnectionAspect.aspectOf(), null, errorStreamCall, joinPoint);
    }
    else
    {
      JoinPoint joinPoint = Factory.makeJP(inputStreamCall, null, conn);
      in = interceptInputStream(conn, joinPoint, URLConnectionAspect.aspectOf(), null, inputStreamCall, joinPoint);
    }
    
    // An error response without a body has no error stream, and reads as an empty body.
    if (in == null) {
      return responseBuffer.toString();
    }
    BufferedReader responseReader = new BufferedReader(new InputStreamReader(in));
    String line;
    while ((line = responseReader.readLine()) != null) {
      responseBuffer.append(line);
    }
    return responseBuffer.toString();
  }
  
  /**
   * Builds the URL, opens it through the intercept path and sets both timeouts in milliseconds. A
   * malformed url throws MalformedURLException, and a scheme that does not give an
   * HttpURLConnection fails at the cast.
   */
  private static HttpURLConnection openConnection(String url, int connectTimeout, int readTimeout)
    throws IOException
  {
    URL destURL = new URL(url);
    
    JoinPoint joinPoint = Factory.makeJP(openConnectionCall, null, destURL);
    URLConnection urlConnection;
    try
    {
      urlConnection = interceptOpenConnection(destURL, joinPoint, URLAspect.aspectOf(), null, joinPoint);
    }
    catch (Exception ex)
    {
      // A failure to open is reported to the URLAspect after-throwing hook and then rethrown to
      // the caller.
      URLAspect.aspectOf().ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLAspect$6$b136d910(ex, joinPoint);
      throw ex;
    }
    HttpURLConnection conn = (HttpURLConnection)urlConnection;
    
    // Set before connecting; a timeout of 0 means waiting with no limit.
    conn.setReadTimeout(readTimeout);
    conn.setConnectTimeout(connectTimeout);
    
    return conn;
  }
  
  /**
   * setDoOutput(true) lets sendBody call getOutputStream, and contentType is only the subtype, so
   * "json" sends Content-Type application/json.
   */
  private static HttpURLConnection openPostConnection(String url, int connectTimeout, int readTimeout, String contentType)
    throws IOException
  {
    HttpURLConnection conn = openConnection(url, connectTimeout, readTimeout);
    
    conn.setRequestProperty("Accept-Charset", "UTF-8");
    conn.setRequestProperty("Content-Type", "application/" + contentType);
    
    conn.setDoOutput(true);
    return conn;
  }
  
  /**
   * Errors from close are swallowed, so a failed close does not stop the response from being read.
   */
  private static void closeQuietly(OutputStream out)
  {
    if (out != null) {
      try
      {
        out.close();
      }
      catch (IOException ignored) {}
    }
  }
  
  /**
   * Sends query as the body of a DELETE request, as JSON with two-minute timeouts.
   */
  public static ServerResponse httpDelete(String url, String query)
    throws IOException
  {
    return sendDelete(url, query, "json", 120000, 120000);
  }
  
  /**
   * Uses Apache HttpClient rather than HttpURLConnection, so this request goes through none of
   * this class's intercept methods, and its ServerResponse has no headers.
   */
  public static ServerResponse sendDelete(String url, String query, String contentType, int connectTimeout, int readTimeout)
    throws IOException
  {
    Logger.logDebug("HttpHelper", "Server DELETE call:\nurl: " + url + "\ncontent type: " + contentType + "\nquery: " + query);
    BasicHttpParams httpParameters = new BasicHttpParams();
    HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
    // The connection timeout and the socket read timeout, both in milliseconds.
    HttpConnectionParams.setConnectionTimeout(httpParameters, connectTimeout);
    HttpConnectionParams.setSoTimeout(httpParameters, readTimeout);
    // A new client is built on each call.
    HttpClient client = new DefaultHttpClient(httpParameters);
    // The query becomes the request body, not part of the URL. A null query sends an empty body,
    // as the other helpers do with a null body, and text is sent as UTF-8.
    StringEntity params = new StringEntity(query != null ? query : "", "UTF-8");
    // A POST request that reports DELETE as its method, so it can carry a body
    HttpPost request = new HttpPost(url)
    {
      public String getMethod()
      {
        return "DELETE";
      }
    };
    request.setEntity(params);
    request.setHeader("Content-Type", "application/" + contentType);
    HttpResponse response = client.execute(request);
    ServerResponse serverResponse = new ServerResponse();
    serverResponse.setStatusCode(response.getStatusLine().getStatusCode());
    serverResponse.setMessage(response.getStatusLine().getReasonPhrase());
    ResponseHandler<String> handler = new BasicResponseHandler();
    // BasicResponseHandler throws HttpResponseException for status codes of 300 and up, so such a
    // response reaches the caller as an exception and is not logged below.
    serverResponse.setBody((String)handler.handleResponse(response));
    Logger.logDebug("HttpHelper", "Server DELETE response:\ncode: " + serverResponse.getStatusCode() + "\nmessage: " + serverResponse.getMessage() + "\nresponse: " + serverResponse.getBody());
    return serverResponse;
  }
  
  // Static join point parts for the monitored connection calls
  private static JoinPoint.StaticPart openConnectionCall;
  
  /**
   * Static part for the getResponseCode read that fills in the status code.
   */
  private static JoinPoint.StaticPart responseCodeCall;
  
  private static JoinPoint.StaticPart headerFieldsCall;
  
  /**
   * A second getResponseCode static part, for the read that picks the error or input stream, so
   * the two reads are reported as separate call sites.
   */
  private static JoinPoint.StaticPart responseCodeCheckCall;
  
  private static JoinPoint.StaticPart responseMessageCall;
  
  private static JoinPoint.StaticPart errorStreamCall;
  
  private static JoinPoint.StaticPart inputStreamCall;
  
  /**
   * Builds one static part for each monitored URL or HttpURLConnection call, giving its name,
   * declaring type, declared exception and return type. openConnection, performRequest and
   * readBody use these fields.
   */
  private static void initCallSites()
  {
    Factory factory = new Factory("<Unknown>", HttpHelper.class);
    JoinPoint.StaticPart sig = factory.makeSJP("method-call", factory.makeMethodSig("1", "openConnection", "java.net.URL", "", "", "java.io.IOException", "java.net.URLConnection"), 0);
    openConnectionCall = sig;
    sig = factory.makeSJP("method-call", factory.makeMethodSig("1", "getResponseCode", "java.net.HttpURLConnection", "", "", "java.io.IOException", "int"), 0);
    responseCodeCall = sig;
    sig = factory.makeSJP("method-call", factory.makeMethodSig("1", "getHeaderFields", "java.net.HttpURLConnection", "", "", "", "java.util.Map"), 0);
    headerFieldsCall = sig;
    sig = factory.makeSJP("method-call", factory.makeMethodSig("1", "getResponseCode", "java.net.HttpURLConnection", "", "", "java.io.IOException", "int"), 0);
    responseCodeCheckCall = sig;
    sig = factory.makeSJP("method-call", factory.makeMethodSig("1", "getResponseMessage", "java.net.HttpURLConnection", "", "", "java.io.IOException", "java.lang.String"), 0);
    responseMessageCall = sig;
    sig = factory.makeSJP("method-call", factory.makeMethodSig("1", "getErrorStream", "java.net.HttpURLConnection", "", "", "", "java.io.InputStream"), 0);
    errorStreamCall = sig;
    sig = factory.makeSJP("method-call", factory.makeMethodSig("1", "getInputStream", "java.net.HttpURLConnection", "", "", "java.io.IOException", "java.io.InputStream"), 0);
    inputStreamCall = sig;
  }
  
  /**
   * Runs once when the class loads, before any static method can use the static parts.
   */
  static
  {
    initCallSites();
  }
  
  /**
   * Opens the connection and rethrows any failure unchanged through sneakyThrow, so an IOException
   * still reaches the catch in openConnection.
   */
  private static final URLConnection openUrlConnection(URL url, JoinPoint rw)
  {
    try
    {
      return url.openConnection();
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Reads the header map; a failure is reported to URLConnectionExceptionsAspect under
   * headerFieldsCall and then rethrown.
   */
  private static final Map readHeaderFields(HttpURLConnection connection, JoinPoint joinPoint)
  {
    try
    {
        return connection.getHeaderFields();
    }
    catch (Exception ex)
    {
      URLConnectionExceptionsAspect.aspectOf().ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLConnectionExceptionsAspect$1$be9aaf7e(ex, headerFieldsCall, joinPoint);
      throw ex; 
    }
  }
  
  /**
   * Reads the status code, which connects and sends the request if that has not happened yet; a
   * failure is reported under responseCodeCall and rethrown unchanged.
   */
  private static final int readStatusCode(HttpURLConnection connection, JoinPoint joinPoint)
  {
    try
    {
      try
      {
          return connection.getResponseCode();
      }
      catch (Exception ex)
      {
        URLConnectionExceptionsAspect.aspectOf().ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLConnectionExceptionsAspect$1$be9aaf7e(ex, responseCodeCall, joinPoint);
        throw ex;
      }
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }
  
  /**
   * The same read as readStatusCode, but failures are reported under responseCodeCheckCall.
   */
  private static final int readStatusCodeChecked(HttpURLConnection connection, JoinPoint joinPoint)
  {
    try
    {
      try
      {
          return connection.getResponseCode();
      }
      catch (Exception ex)
      {
        URLConnectionExceptionsAspect.aspectOf().ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLConnectionExceptionsAspect$1$be9aaf7e(ex, responseCodeCheckCall, joinPoint);
        throw ex;
      }
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }
  
  /**
   * Reads the reason phrase; a failure is reported under responseMessageCall and rethrown.
   */
  private static final String readResponseMessage(HttpURLConnection connection, JoinPoint joinPoint)
  {
    try
    {
      try
      {
          return connection.getResponseMessage();
      }
      catch (Exception ex)
      {
        URLConnectionExceptionsAspect.aspectOf().ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLConnectionExceptionsAspect$1$be9aaf7e(ex, responseMessageCall, joinPoint);
        throw ex;
      }
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }
  
  /**
   * Failures are reported under errorStreamCall and rethrown, and a null stream is passed through
   * as it is.
   */
  private static final InputStream readErrorStream(HttpURLConnection connection, JoinPoint joinPoint)
  {
    try
    {
      return connection.getErrorStream();
    }
    catch (Exception ex)
    {
      URLConnectionExceptionsAspect.aspectOf().ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLConnectionExceptionsAspect$1$be9aaf7e(ex, errorStreamCall, joinPoint);
      throw ex;
    }
  }

  private static final InputStream readInputStream(HttpURLConnection connection, JoinPoint joinPoint)
  {
    try
    {
      try
      {
          return connection.getInputStream();
      }
      catch (Exception ex)
      {
        URLConnectionExceptionsAspect.aspectOf().ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_URLConnectionExceptionsAspect$1$be9aaf7e(ex, inputStreamCall, joinPoint);
        throw ex;
      }
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Looks up the connection's beacon before reading. A non-null stream takes the beacon out of the
   * unfinished beacons and wraps the stream in MPInterceptInputStream with that beacon. A null
   * stream leaves nothing to read, so the beacon is processed at once, and with no beacon the
   * stream is returned as it is.
   */
  private static final InputStream interceptErrorStream(HttpURLConnection connection, JoinPoint joinPoint, URLConnectionAspect aspect, AroundClosure binding, JoinPoint.StaticPart signature, JoinPoint target)
  {
    URLConnection conn = (URLConnection)target.getTarget();
    MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(conn);

    MPLog.debug("URLConnectionAspect", "URLConnection Stream accessed: " + signature.getSignature().getName());
    
    InputStream results = readErrorStream(connection, joinPoint);
    if (beacon != null)
    {
      if (results != null)
      {
        MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon(conn);
        results = new MPInterceptInputStream(results, beacon);
      }
      else
      {
        MPInterceptDelegate.sharedInstance().processBeacon(beacon, conn);
      }
    }
    return results;
  }

  /**
   * The same beacon handling as interceptErrorStream, applied to the normal input stream.
   */
  private static final InputStream interceptInputStream(HttpURLConnection connection, JoinPoint joinPoint, URLConnectionAspect aspect, AroundClosure binding, JoinPoint.StaticPart signature, JoinPoint target)
  {
    URLConnection conn = (URLConnection)target.getTarget();
    MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(conn);

    MPLog.debug("URLConnectionAspect", "URLConnection Stream accessed: " + signature.getSignature().getName());
    
    InputStream results = readInputStream(connection, joinPoint);
    if (beacon != null)
    {
      if (results != null)
      {
        MPInterceptDelegate.sharedInstance().removeUnfinishedBeacon(conn);
        
        results = new MPInterceptInputStream(results, beacon);
      }
      else
      {
        MPInterceptDelegate.sharedInstance().processBeacon(beacon, conn);
      }
    }
    
    return results;
  }
  
  /**
   * Reads the status code and then processes the connection's beacon, if there is one; a failed
   * read throws before the beacon is touched.
   */
  private static final int interceptStatusCode(HttpURLConnection connection, JoinPoint joinPoint, URLConnectionAspect aspect, AroundClosure binding, JoinPoint.StaticPart signature, JoinPoint target)
  {
    URLConnection conn = (URLConnection)target.getTarget();
    MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(conn);
 
    MPLog.debug("URLConnectionAspect", "URLConnection int Getters: " + signature.getSignature().getName());

    int result = readStatusCode(connection, joinPoint);
    if (beacon != null) {
      MPInterceptDelegate.sharedInstance().processBeacon(beacon, conn);
    }
    
    return result;
  }
  
  /**
   * The same as interceptStatusCode, for the second status read in performRequest.
   */
  private static final int interceptStatusCodeChecked(HttpURLConnection connection, JoinPoint joinPoint, URLConnectionAspect aspect, AroundClosure binding, JoinPoint.StaticPart signature, JoinPoint target)
  {
    URLConnection conn = (URLConnection)target.getTarget();
    MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(conn);
  
    MPLog.debug("URLConnectionAspect", "URLConnection int Getters: " + signature.getSignature().getName());

    int result = readStatusCodeChecked(connection, joinPoint);
    if (beacon != null) {
      MPInterceptDelegate.sharedInstance().processBeacon(beacon, conn);
    }
    
    return result;
  }

  /**
   * Reads the reason phrase and then processes the beacon, as the status getters do.
   */
  private static final String interceptResponseMessage(HttpURLConnection connection, JoinPoint joinPoint, URLConnectionAspect aspect, AroundClosure binding, JoinPoint.StaticPart signature, JoinPoint target)
  {
    URLConnection conn = (URLConnection)target.getTarget();
    MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(conn);
 
    MPLog.debug("URLConnectionAspect", "URLConnection String Getters: " + signature.getSignature().getName());

    String result = readResponseMessage(connection, joinPoint);
    if (beacon != null) {
      MPInterceptDelegate.sharedInstance().processBeacon(beacon, conn);
    }
    
    return result;
  }

  /**
   * Reads the header map with the same beacon handling as the status getters.
   */
  private static final Map interceptHeaderFields(HttpURLConnection connection, JoinPoint joinPoint, URLConnectionAspect aspect, AroundClosure binding, JoinPoint.StaticPart signature, JoinPoint target)
  {
    URLConnection conn = (URLConnection)target.getTarget();
    MPApiNetworkRequestBeacon beacon = MPInterceptDelegate.sharedInstance().obtainBeacon(conn);
 
    MPLog.debug("URLConnectionAspect", "URLConnection Map requested: " + signature.getSignature().getName());
    
    Map result = readHeaderFields(connection, joinPoint);
    if (beacon != null) {
      MPInterceptDelegate.sharedInstance().processBeacon(beacon, conn);
    }
    
    return result;
  }
  
  /**
   * Registers a new beacon under the URL before opening, then moves it to the new connection as
   * its key, which lets the later intercept methods find it by connection. If opening throws, the
   * rekeying step does not run.
   */
  private static final URLConnection interceptOpenConnection(URL url, JoinPoint joinPoint, URLAspect aspect, AroundClosure binding, JoinPoint target)
  {
    MPLog.debug("URLAspect", "URL_openConnection() - around() : target: " + target.getTarget().toString());
    
    MPApiNetworkRequestBeacon beacon = new MPApiNetworkRequestBeacon((URL)target.getTarget());
    MPInterceptDelegate.sharedInstance().addUnfinishedBeacon((URL)target.getTarget(), beacon);
    URLConnection result = openUrlConnection(url, joinPoint);
    MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon((URL)target.getTarget(), result);
    
    return result;
  }

  // Rethrows any throwable, checked or not, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    // Type erasure leaves this cast unchecked at run time, so the original throwable is thrown as
    // it is; the RuntimeException return type only lets callers write throw sneakyThrow(t).
    throw (T)thrown;
  }
}
