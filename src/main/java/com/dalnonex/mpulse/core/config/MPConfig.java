package com.dalnonex.mpulse.core.config;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPNotificationCenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * The config of the collector for an API key: fetched by refresh() from the mPulse server URL, it
 * gives the beacon URL, the beacon interval (seconds) and the page parameters. Each refresh posts
 * CONFIG_REFRESHED to the default notification center.
 */
public class MPConfig
{
   private static final String LOG_TAG = "MPConfig";

   public static final String CONFIG_REFRESHED = "MPConfigRefreshed";

   private static MPConfig s_instance = null;
   private static final Object s_sharedLockObject = new Object();

   private URL _mpulseServerURL;
   private String _apiKey;
   private URL _configRequestURL;
   private URL _beaconURL;
   private double _beaconInterval = 60;
   private MPConfigPageParams _pageParams;
   private volatile boolean _userEnabledBeacons = true;
   private volatile boolean _refreshDisabled = false;
   private volatile HttpURLConnection _connection;

   public static MPConfig sharedInstance()
   {
      synchronized (s_sharedLockObject)
      {
         if (s_instance == null)
         {
            s_instance = new MPConfig();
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

   public URL getMPulseServerURL()
   {
      return _mpulseServerURL;
   }

   public void setMPulseServerURL(URL mpulseServerURL)
   {
      _mpulseServerURL = mpulseServerURL;
   }

   public String getAPIKey()
   {
      return _apiKey;
   }

   public void setAPIKey(String apiKey)
   {
      _apiKey = apiKey;
   }

   /** The server URL with the API key added as the "key" query parameter. */
   public void buildConfigRequestURL() throws IOException
   {
      String url = _mpulseServerURL.toExternalForm();
      _configRequestURL = new URL(url + (url.contains("?") ? "&" : "?") + "key=" + URLEncoder.encode(_apiKey, "UTF-8"));
   }

   public void refresh() throws IOException, JSONException
   {
      if (_refreshDisabled)
      {
         return;
      }
      MPLog.debug(LOG_TAG, "Fetching config from " + _configRequestURL);
      HttpURLConnection connection = (HttpURLConnection) _configRequestURL.openConnection();
      _connection = connection;
      try
      {
         if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
         {
            throw new IOException("Config request failed with HTTP " + connection.getResponseCode());
         }
         InputStream in = connection.getInputStream();
         JSONObject config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
         in.close();
         synchronized (this)
         {
            // A relative beacon URL is taken against the config URL.
            _beaconURL = new URL(_configRequestURL, config.getString("beaconUrl"));
            _beaconInterval = config.optDouble("beaconInterval", _beaconInterval);
            _pageParams = new MPConfigPageParams(config.optJSONObject("pageParams"));
         }
      }
      finally
      {
         _connection = null;
         connection.disconnect();
      }
      MPNotificationCenter.defaultCenter().postNotification(CONFIG_REFRESHED);
   }

   /** The page parameters, or null until the config has been fetched. */
   public synchronized MPConfigPageParams getConfig()
   {
      return _pageParams;
   }

   public synchronized URL getBeaconURL()
   {
      return _beaconURL;
   }

   public synchronized double getBeaconInterval()
   {
      return _beaconInterval;
   }

   public boolean isUserEnabledBeacons()
   {
      return _userEnabledBeacons;
   }

   public void setUserEnabledBeacons(boolean userEnabledBeacons)
   {
      _userEnabledBeacons = userEnabledBeacons;
   }

   public void setRefreshDisabled(boolean refreshDisabled)
   {
      _refreshDisabled = refreshDisabled;
   }

   /** Breaks off a config request in flight. */
   public void shutdown()
   {
      HttpURLConnection connection = _connection;
      if (connection != null)
      {
         connection.disconnect();
      }
   }
}
