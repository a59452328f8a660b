/*
 * Tracks one network-request beacon per intercepted HTTP connection or request object, from its
 * start until the beacon collector accepts it. obtainBeacon hands out a beacon and files it as
 * unfinished under its connection key. processBeacon then reads the response: it either records an
 * error and marks the key as sent, or files the beacon in the active map. The instance registers
 * with the collector, and each beaconAdded callback drops that beacon from both maps, closes out
 * stale unfinished beacons and prunes old sent keys. All three maps and the singleton share one
 * static lock.
 */
package com.dalnonex.mpulse.android.intercept;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;
import com.dalnonex.mpulse.core.collection.events.MPBeaconCollectorEventListener;
import com.dalnonex.mpulse.core.collection.events.MPBeaconCollectorEventObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class MPInterceptDelegate implements MPBeaconCollectorEventListener
{
    private static final String LOG_TAG = "MPInterceptDelegate";

    private static MPInterceptDelegate httpConnectionDelegateInstance = null;
    private static final Object sharedLockObject = new Object();

    /**
     * Beacons whose response was processed without error, keyed by the connection or request
     * object they describe.
     */
    private Map<Object, MPApiNetworkRequestBeacon> _beacons;
    /**
     * Beacons handed out by obtainBeacon but not yet processed or sent, keyed the same way; the
     * timeout sweep closes them out if they are never finished.
     */
    private Map<Object, MPApiNetworkRequestBeacon> _unfinishedBeacons;
    /**
     * Keys already reported, each with the time it was marked. Weak keys let an entry vanish once
     * its connection object is garbage collected, and obtainBeacon refuses a new beacon for any
     * key still listed.
     */
    private WeakHashMap<Object, Long> _sentBeacons;

    /**
     * Age limit in milliseconds, used both to close out stale unfinished beacons and to forget
     * sent keys; 2 * 60 * 1000 gives 120000.
     */
    private long _connectionConsumedTimeout;

    private MPInterceptDelegate()
    {
        _beacons = new ConcurrentHashMap<Object, MPApiNetworkRequestBeacon>();
        _unfinishedBeacons = new ConcurrentHashMap<Object, MPApiNetworkRequestBeacon>();
        _sentBeacons = new WeakHashMap<Object, Long>();

        _connectionConsumedTimeout = 2 * 60 * 1000; // two minutes in milliseconds

        // Registering here makes beaconAdded run for each beacon the collector accepts, and that
        // callback is what clears these maps.
        MPBeaconCollector.sharedInstance().addEventListener(this);
    }

    private void reset()
    {
        synchronized (sharedLockObject)
        {
            _beacons.clear();
            _unfinishedBeacons.clear();
            _sentBeacons.clear();
        }
    }

    public static MPInterceptDelegate sharedInstance()
    {
        // Every synchronized block in this class uses this same static lock. Java monitors are
        // reentrant, so methods that call one another while holding it, such as obtainBeacon, do
        // not block themselves.
        synchronized (sharedLockObject)
        {
            if (httpConnectionDelegateInstance == null)
            {
                httpConnectionDelegateInstance = new MPInterceptDelegate();
            }
            return httpConnectionDelegateInstance;
        }
    }


    /**
     * Clears the current instance's maps and forgets it; the next sharedInstance call builds and
     * registers a new instance.
     */
    public static void dispose()
    {
        synchronized (sharedLockObject)
        {
            if (httpConnectionDelegateInstance != null)
            {
                httpConnectionDelegateInstance.reset();
            }
            httpConnectionDelegateInstance = null;
        }
    }

    public void addBeacon(Object key, MPApiNetworkRequestBeacon beacon)
    {
        synchronized (sharedLockObject)
        {
            _beacons.put(key, beacon);
        }
    }

    public void addUnfinishedBeacon(Object key, MPApiNetworkRequestBeacon beacon)
    {
        synchronized (sharedLockObject)
        {
            _unfinishedBeacons.put(key, beacon);
        }
    }

    public MPApiNetworkRequestBeacon getBeaconForKey(Object key)
    {
        synchronized (sharedLockObject)
        {
            return _beacons.get(key);
        }
    }

    public long getConnectionConsumedTimeout()
    {
        synchronized (sharedLockObject)
        {
            return _connectionConsumedTimeout;
        }
    }

    public void setConnectionConsumedTimeout(long connectionConsumedTimeout)
    {
        synchronized (sharedLockObject)
        {
            this._connectionConsumedTimeout = connectionConsumedTimeout;
        }
    }

    public boolean beaconHasBeenSent(Object key)
    {
        synchronized (sharedLockObject)
        {
            return _sentBeacons.containsKey(key);
        }
    }

    public MPApiNetworkRequestBeacon getUnfinishedBeaconForKey(Object key)
    {
        synchronized (sharedLockObject)
        {
            return _unfinishedBeacons.get(key);
        }
    }

    // moves a stored beacon from one key to another
    public void switchKeyForBeacon(Object originalKey, Object newKey)
    {
        synchronized (sharedLockObject)
        {
            // if beacons contains originalKey, replace originalKey with newKey
            if (_beacons.containsKey(originalKey))
            {
                MPLog.debug(LOG_TAG, "SwitchKey[" + originalKey.getClass() + "->" + newKey.getClass() + "] on beacon");
                // remove returns the stored beacon, which is put back under newKey while the lock
                // is held; an entry already at newKey is overwritten.
                _beacons.put(newKey, _beacons.remove(originalKey));
            }
        }
    }

    public void switchKeyForUnfinishedBeacon(Object originalKey, Object newKey)
    {
        synchronized (sharedLockObject)
        {
            // if beacons contains originalKey, replace originalKey with newKey
            if (_unfinishedBeacons.containsKey(originalKey))
            {
                MPLog.debug(LOG_TAG, "SwitchKey[" + originalKey.getClass() + "->" + newKey.getClass() + "] on unfinished Beacon");
                _unfinishedBeacons.put(newKey, _unfinishedBeacons.remove(originalKey));
            }
        }
    }

    /**
     * Expects the URL given to the intercepted open call as the first argument; any other shape
     * yields null.
     */
    public static URL getUrlFromOkHttpClientOpenArgs(Object[] args)
    {
        URL url = null;
        if (args != null && args.length > 0 && args[0] instanceof URL)
        {
            MPLog.debug(LOG_TAG, "Found URL: " + args[0] + "as first and only argument.");
            url = (URL) args[0];
        } else
        {
            MPLog.debug(LOG_TAG, "Returns null if the open call was done with no args even if the signature was java.net.URL. This should not happen!");
        }

        return url;
    }

    /**
     * Accepts two execute shapes. A leading HttpUriRequest has its URI converted directly. An
     * HttpHost followed by an HttpRequest has the request-line URI joined to the host.
     * Unrecognized arguments, or a URI that cannot become a URL, give null.
     */
    public static URL getUrlFromHttpClientExecuteArgs(Object[] args)
    {
        if (args != null && args.length > 0)
        {
            if (args[0] instanceof HttpUriRequest)
            {
                try
                {
                    return ((HttpUriRequest) args[0]).getURI().toURL();
                } catch (MalformedURLException ex)
                {
                    MPLog.debug(LOG_TAG, "Unable to extract the URL from HttpUriRequest", ex);
                    return null;
                }
            } else if (args.length > 1 && args[0] instanceof HttpHost && args[1] instanceof HttpRequest)
            {
                HttpHost host = (HttpHost) args[0];
                HttpRequest request = (HttpRequest) args[1];
                String uri = request.getRequestLine().getUri();
                try
                {
                    String protocol = host.getSchemeName().toLowerCase();
                    return new URL(protocol, host.getHostName(), host.getPort(), uri);
                } catch (MalformedURLException ex)
                {
                    MPLog.debug(LOG_TAG, "Unable to extract the URL from HttpHost/HttpRequest", ex);
                    return null;
                }
            } else
            {
                MPLog.debug(LOG_TAG, "Unable to extract the URL, execute's arguments not recognized : " + args);
                return null;
            }
        } else
        {
            return null;
        }
    }

    public static boolean processNetworkErrors(Object object, MPApiNetworkRequestBeacon beacon)
    {
        // does nothing and always reports success
        return true;
    }

    /**
     * Gives the HTTP status when it can be read. Otherwise it returns 1 for a socket timeout, 4
     * for an unknown host, and 2, 3 or 4 when an I/O error message contains ECONNREFUSED,
     * ETIMEDOUT or EHOSTUNREACH. Anything else, including a subject of neither type, gives 0.
     */
    public static int getResponseCode(Object subject)
    {
        if (subject instanceof HttpResponse && ((HttpResponse) subject).getStatusLine() != null)
        {
            return ((HttpResponse) subject).getStatusLine().getStatusCode();
        } else if (subject instanceof HttpURLConnection)
        {
            // The two specific exceptions must be caught before IOException because both are
            // subclasses of it. For an HttpURLConnection, reading the code can itself perform the
            // request, which is why network failures surface here.
            try
            {
                return ((HttpURLConnection) subject).getResponseCode();
            }
            catch (UnknownHostException e)
            {
                e.printStackTrace();
                return 4;
            } catch (SocketTimeoutException e)
            {
                MPLog.debug(LOG_TAG, "Host did not respond in time. Socket timed out");
                e.printStackTrace();
                return 1;
            } catch (IOException e)
            {
                MPLog.debug(LOG_TAG, "Unable to read HTTP code (this exception should not happen)");
                e.printStackTrace();
                // A null or unmatched message falls through to the final return of 0.
                String errorStr = e.getMessage();
                if (errorStr != null)
                {
                    if (errorStr.contains("ECONNREFUSED"))
                    {
                        return 2;
                    } else if (errorStr.contains("ETIMEDOUT"))
                    {
                        return 3;
                    } else if (errorStr.contains("EHOSTUNREACH"))
                    {
                        return 4;
                    }
                }
            }

        }

        return 0;

    }

    /**
     * Returns the empty string for any other subject or when reading the message fails. An
     * HttpURLConnection may still yield null, which the timeout sweep replaces with the empty
     * string.
     */
    public static String getNetworkErrorReasonPhrase(Object subject)
    {
        String header = "";
        if (subject instanceof HttpResponse && ((HttpResponse) subject).getStatusLine() != null)
        {

            header = ((HttpResponse) subject).getStatusLine().getReasonPhrase();
        }
        if (subject instanceof HttpURLConnection)
        {

            try
            {
                header = ((HttpURLConnection) subject).getResponseMessage();
            } catch (IOException e)
            {
                MPLog.debug(LOG_TAG, "Unable to read HTTP Response message (this exception shoud not happen)", e);
            }
        }
        return header;
    }

    @Override
    public void beaconAdded(MPBeaconCollectorEventObject beaconEvent)
    {
        MPLog.debug(LOG_TAG, "Collector sent beacon, removing beacon from internal records. " + beaconEvent.getBeacon());
        // Non-request beacons and empty events are ignored. A request beacon is removed by
        // identity from the active map, which marks its keys sent, and then from the unfinished
        // map, which also runs the stale sweep.
        if (beaconEvent == null || beaconEvent.getBeacon() == null || !(beaconEvent.getBeacon() instanceof MPApiNetworkRequestBeacon))
        {
            return;
        }
        MPApiNetworkRequestBeacon beacon = (MPApiNetworkRequestBeacon) beaconEvent.getBeacon();
        removeBeacon(beacon);
        removeUnfinishedBeacon(beacon);
    }

    /**
     * Removes the active entry if there is one and always records the key as sent with the current
     * time. That record is what later makes obtainBeacon refuse this key.
     */
    public void removeBeacon(Object key)
    {
        synchronized (sharedLockObject)
        {
            _beacons.remove(key);
            _sentBeacons.put(key, System.currentTimeMillis());
        }
    }

    /**
     * Matches by reference, so every key mapped to this same beacon object is removed and marked
     * sent. The concurrent map allows removal while its iterator is in use.
     */
    private void removeBeacon(MPApiNetworkRequestBeacon beacon)
    {

        Iterator<Entry<Object, MPApiNetworkRequestBeacon>> iterator = _beacons.entrySet().iterator();
        while (iterator.hasNext())
        {
            Entry<Object, MPApiNetworkRequestBeacon> entry = iterator.next();
            if (entry.getValue() == beacon)
            {
                MPLog.debug(LOG_TAG, "Found beacon list of beacons, removing...");
                removeBeacon(entry.getKey());
            }
        }
    }

    public void removeUnfinishedBeacon(Object key)
    {
        synchronized (sharedLockObject)
        {
            _unfinishedBeacons.remove(key);
        }
    }

    /**
     * Besides dropping the given beacon, this closes out every other unfinished beacon that is
     * older than the timeout and not yet taken by the collector. It then prunes sent keys older
     * than the same limit.
     */
    private void removeUnfinishedBeacon(MPApiNetworkRequestBeacon beacon)
    {
        MPLog.debug(LOG_TAG, "Current size of unfinished Beacons collection: " + _unfinishedBeacons.size());
        Iterator<Entry<Object, MPApiNetworkRequestBeacon>> it = _unfinishedBeacons.entrySet().iterator();
        while (it.hasNext())
        {
            Entry<Object, MPApiNetworkRequestBeacon> entry = it.next();
            MPApiNetworkRequestBeacon currBeacon = entry.getValue();

            // With the default limit of 120000 ms, a beacon stamped 150000 ms ago is closed out,
            // while one stamped 90000 ms ago is kept.
            long delta = System.currentTimeMillis() - currBeacon.getTimestamp().getTime();
            MPLog.debug(LOG_TAG, "Time delta since timestamp for current beacon: " + delta);
            if (currBeacon == beacon)
            {
                MPLog.debug(LOG_TAG, "Removing recently added beacon from unfinished beacon list: " + beacon);
                _unfinishedBeacons.remove(entry.getKey());
            } else if (delta > getConnectionConsumedTimeout() && !currBeacon.addedToCollector())
            {
                MPLog.debug(LOG_TAG, "Found beacon that has not been added to the collector but is beyond the timer: " + beacon);
                _unfinishedBeacons.remove(entry.getKey());
                // The key is the connection object itself, so its response code is read now. An
                // error code is set on the beacon; otherwise the beacon is restamped and ended
                // with zero bytes.
                int responseCode = getResponseCode(entry.getKey());
                MPLog.debug(LOG_TAG, "Found following for the responseCode in the unconsumed connection: " + responseCode);

                if (isErrorResponseCode(responseCode))
                {
                    String responseMsg = getNetworkErrorReasonPhrase(entry.getKey());
                    currBeacon.setNetworkError((short) responseCode, responseMsg != null ? responseMsg : "");
                } else
                {
                    currBeacon.resetTimestamp();
                    currBeacon.endRequestWithBytes(0);
                }
            }
        }

        // clean out sent keys that are older than the connection timeout
        synchronized (sharedLockObject)
        {
            // The weak map is not thread-safe, so it is iterated under the lock and entries are
            // removed through the iterator to avoid concurrent-modification failures.
            Iterator<Entry<Object, Long>> con_it = _sentBeacons.entrySet().iterator();
            while (con_it.hasNext())
            {
                Entry<Object, Long> entry = con_it.next();
                long delta = System.currentTimeMillis() - entry.getValue();
                if (delta > getConnectionConsumedTimeout())
                {
                    con_it.remove();
                }
            }
        }
    }

    /**
     * Returns null for a key already marked sent, or reuses and restamps an existing unfinished
     * beacon. Otherwise it creates a beacon for the connection's URL and files it as unfinished.
     * Exceptions are logged, and the beacon held so far, possibly null, is returned.
     */
    public MPApiNetworkRequestBeacon obtainBeacon(Object connection)
    {
        synchronized (sharedLockObject)
        {
            MPApiNetworkRequestBeacon beacon = null;
            if (sharedInstance().beaconHasBeenSent(connection))
            {
                return null;
            }
            beacon = sharedInstance().getUnfinishedBeaconForKey(connection);
            try
            {
                if (beacon != null)
                {
                    beacon.resetTimestamp();
                } else
                {
                    MPLog.debug(LOG_TAG, "Could not find an unfinished beacon for connection: " + connection);
                    // Kept only for subjects that are neither a URLConnection nor a URL; those two
                    // supply their own URL.
                    URL connectionURL = new URL("http://");
                    if (connection instanceof URLConnection) {
                        connectionURL = ((URLConnection)connection).getURL();
                    } else if (connection instanceof URL) {
                        connectionURL = (URL)connection;
                    }
                    beacon = new MPApiNetworkRequestBeacon(connectionURL);
                    addUnfinishedBeacon(connection, beacon);
                }
            } catch (Exception ex)
            {
                MPLog.debug(LOG_TAG, "An exception occured while obtaining a beacon. This should never happen!");
                ex.printStackTrace();
            }
            return beacon;
        }

    }

    /**
     * Does nothing for a null beacon or for a connection that already has an active beacon. If
     * reading the response code fails, the code stays 0, which counts as an error.
     */
    public void processBeacon(MPApiNetworkRequestBeacon beacon, URLConnection connection)
    {
        if (beacon != null)
        {
            int responseCode = 0;
            try
            {
                responseCode = getResponseCode(connection);
            } catch (Exception ex)
            {
                MPLog.debug(LOG_TAG, "MPInterceptDelegate.processBeacon(): Error occured when getting responseCode:", ex);
            }

            // checkup that we didnt already add this to the beacon records
            if (getBeaconForKey(connection) == null)
            {
                MPLog.debug(LOG_TAG, "MPInterceptDelegate.processBeacon(): MPInterceptDelegate.getResponseCode(connection), responseCode: " + responseCode + " beacon: " + beacon);
                // An error code finishes the beacon now: the key is marked sent and the error is
                // set. A success code files the beacon as active, so beaconAdded can clear it
                // later.
                if (isErrorResponseCode(responseCode))
                {
                    // mark the connection as sent and record the error on the beacon
                    removeBeacon(connection);
                    beacon.setNetworkError((short) responseCode, getNetworkErrorReasonPhrase(connection));
                } else
                {
                    addBeacon(connection, beacon);
                }
            }
        }
    }

    /**
     * For callers that already hold the status code and phrase. Unlike the URLConnection overload,
     * a success code stores nothing here.
     */
    public void processBeacon(MPApiNetworkRequestBeacon beacon, Object subject, int responseCode, String responsePhrase)
    {
        if (beacon != null && getBeaconForKey(subject) == null)
        {
            MPLog.debug(LOG_TAG, "MPInterceptDelegate.processBeacon(): Checking if response was error or not responseCode: " + responseCode + " beacon: " + beacon);
            if (isErrorResponseCode(responseCode))
            {
                removeBeacon(subject);
                beacon.setNetworkError((short) responseCode, responsePhrase);
            }
        }
    }

    /**
     * Codes 100 through 399 are successes and everything else is an error, including 0 and the 1
     * to 4 failure codes from getResponseCode. So 304 passes, while 404, 500 and 0 do not.
     */
    public boolean isErrorResponseCode(int responseCode)
    {
        if (responseCode >= 100 && responseCode < 400)
        {
            return false;
        } else
        {
            if (responseCode < 400 && responseCode >= 100)
            {
                MPLog.debug(LOG_TAG, "Response Code was not in any of our ranges this should never Happen!: " + responseCode);
            }
            return true;
        }
    }
}
