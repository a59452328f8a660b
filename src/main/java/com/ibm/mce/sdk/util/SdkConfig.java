package com.ibm.mce.sdk.util;

import android.content.Context;

import com.ibm.mce.sdk.util.Logger.LogLevel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Class representing data found in the mce.properties configuration file.
 */
public class SdkConfig {

    private boolean sessionTracking;
    private int sessionDuration;
    private boolean gcmEnabled;
    private String gcmAppKey;
    private String gcmProjectNumber;
    private boolean groupByAttribution;
    private boolean admEnabled;
    private String admAppKey;
    private Logger.LogLevel logLevel;
    private boolean logToFile;
    
    /**
     * Cached for the process once loaded. Instances built with the public constructors never
     * replace it.
     */
    private static SdkConfig instance;
    
    /**
     * Get an instance of SdkConfig, by reading properties from the mce.properties file.
     * 
     * @param context Application context
     * @throws IllegalArgumentException on properties load failure
     */
    public static synchronized SdkConfig getInstance(Context context) {
        // Synchronized so concurrent first calls load the file only once.
        if(instance != null) return instance;
        
        // If loading throws, instance stays null and the next call retries the load.
        SdkConfig sdkConfig = loadProperties(context);
        instance = sdkConfig;
        return sdkConfig;
    }
    
    /**
     * Constructor with ability to specify only an application's GCM app key
     * and project number.
     * 
     * @param gcmAppKey a valid GCM app key
     * @param gcmProjectNumber a valid GCM project number
     */
    public SdkConfig(String gcmAppKey, String gcmProjectNumber) {
        // Defaults: session tracking on, duration 20, level error, no file logging, and GCM
        // enabled.
        this(gcmAppKey, gcmProjectNumber, true);
    }
    
    /**
     * Constructor with ability to specify only an application's GCM app key,
     * project number, and whether or not session tracking should occur.
     * 
     * @param gcmAppKey a valid GCM app key
     * @param gcmProjectNumber a valid GCM project number
     * @param sessionTracking whether or not session tracking should occur
     */
    public SdkConfig(String gcmAppKey, String gcmProjectNumber, boolean sessionTracking) {
        this(gcmAppKey, gcmProjectNumber, sessionTracking, 20);
    }
    
    /**
     * Constructor with ability to specify only an application's GCM app key,
     * project number, whether or not session tracking should occur, and what
     * the session duration should be set to.
     * 
     * @param gcmAppKey a valid GCM app key
     * @param gcmProjectNumber a valid GCM project number
     * @param sessionTracking whether or not session tracking should occur
     * @param sessionDuration how long a session should last
     */
    public SdkConfig(String gcmAppKey, String gcmProjectNumber, boolean sessionTracking, int sessionDuration) {
        this(gcmAppKey, gcmProjectNumber, sessionTracking, sessionDuration, Logger.LogLevel.error.name(), false);
    }
    
    /**
     * Constructor of an instance of SdkConfig.
     * 
     * @param gcmAppKey a valid GCM app key
     * @param gcmProjectNumber a valid GCM project number
     * @param sessionTracking whether or not session tracking should occur
     * @param sessionDuration how long a session should last
     * @param logLevel what log level should be used
     * @param logToFile whether or not logs should be sent to an external file
     */
    public SdkConfig(String gcmAppKey, String gcmProjectNumber, boolean sessionTracking, int sessionDuration, String logLevel, boolean logToFile) {
        this.gcmEnabled = true;
        this.gcmAppKey = gcmAppKey;
        this.gcmProjectNumber = gcmProjectNumber;
        this.sessionTracking = sessionTracking;
        // A duration of 0 or less becomes 1.
        this.sessionDuration = Math.max(sessionDuration, 1);
        if(logLevel != null) {
            try {
                // This lookup is case-sensitive, so "ERROR" falls back to error. loadProperties
                // lowercases before its own lookup.
                this.logLevel = LogLevel.valueOf(logLevel);
            } catch(Exception e) {
                this.logLevel = LogLevel.error;
            }
        } else {
            this.logLevel = LogLevel.error;
        }
        this.logToFile = logToFile;
    }
    
    /**
     * Private no-args constructor used for loading properties.
     */
    private SdkConfig() {
        // Fields start from the constructor defaults, with null keys, and loadProperties
        // overwrites them.
        this(null, null);
    }
    
    /**
     * Returns whether or not session tracking is set to true.
     * 
     * @return whether or not session tracking should occur
     */
    public boolean isSessionTracking() {
        return sessionTracking;
    }
    
    /**
     * Returns the amount of time that a session should last.
     * 
     * @return how long a session should last
     */
    public int getSessionDuration() {
        return sessionDuration;
    }
    
    /**
     * Returns whether or not GCM push is enabled/disabled.
     * 
     * @return true if gcm push is enabled
     */
    public boolean isGcmEnabled() {
        return gcmEnabled;
    }
    
    /**
     * Returns the GCM app key of the app this SDK is integrated into.
     * 
     * @return the GCM app key of the app this SDK is integrated into
     */
    public String getGcmAppKey() {
        return gcmAppKey;
    }
    
    /**
     * Returns the GCM project number of the app this SDK is integrated into.
     * 
     * @return the GCM project number of the app this SDK is integrated into
     */
    public String getGcmProjectNumber() {
        return gcmProjectNumber;
    }
    
    /**
     * Returns whether or not ADM push is enabled/disabled.
     * 
     * @return true if adm push is enabled
     */
    public boolean isAdmEnabled() {
        return admEnabled;
    }
    
    /**
     * Returns the ADM app key of the app this SDK is integrated into.
     * 
     * @return the ADM app key of the app this SDK is integrated into
     */
    public String getAdmAppKey() {
        return admAppKey;
    }
    
    /**
     * Returns the log level that should be used.
     * 
     * @return the log level that should be used
     */
    public LogLevel getLogLevel() {
        return logLevel;
    }
    
    /**
     * Returns whether or not the SDK's logs should be logged to an external
     * file on the device's storage.
     * 
     * @return whether or not logs should be written to an external file
     */
    public boolean isLogToFile() {
        return logToFile;
    }
    
    /**
     * Setter method that manually assigns true or false for session tracking,
     * using defaultValue as the default if the given String value is null.
     * 
     * @param sessionTracking either a String "true"/"false" or null
     * @param defaultValue value to default to if sessionTracking is null
     */
    public void setSessionTracking(String sessionTracking, boolean defaultValue) {
        // Only "true", in any case, gives true. For example, "yes" gives false.
        this.sessionTracking = (sessionTracking != null) ? Boolean.valueOf(sessionTracking) : defaultValue;
    }
    
    /**
     * Setter method that manually assigns a number for session duration,
     * using defaultValue as the default if the given String value is null.
     * 
     * @param sessionDuration either a String number value or null
     * @param defaultValue value to default to if sessionDuration is null
     */
    public void setSessionDuration(String sessionDuration, int defaultValue) {
    	if(sessionDuration != null) {
    		// A non-numeric value throws NumberFormatException. loadProperties catches only
    		// IOException, so that exception leaves getInstance. defaultValue is used as given,
    		// without the minimum of 1.
    		int sessionDurationValue = Integer.valueOf(sessionDuration);
    		this.sessionDuration = Math.max(sessionDurationValue, 1);
    	}
    	else {
    		this.sessionDuration = defaultValue;
    	}
    }
    
    /**
     * Setter method that manually assigns true or false for gcm push enablement,
     * using defaultValue as the default if the given String value is null.
     * 
     * @param gcmEnabled either a String "true"/"false" or null
     * @param defaultValue value to default to if gcmEnabled is null
     */
    private void setGcmEnabled(String gcmEnabled, boolean defaultValue) {
        this.gcmEnabled = (gcmEnabled != null) ? Boolean.valueOf(gcmEnabled) : defaultValue;
    }
    
    /**
     * Setter method that explicitly sets the given gcmAppKey value to gcmAppKey.
     * 
     * @param gcmAppKey valid GCM app key
     */
    private void setGcmAppKey(String gcmAppKey) {
        this.gcmAppKey = gcmAppKey;
    }
    
    /**
     * Setter method that explicitly sets the given gcmProjectNumber value to gcmProjectNumber.
     * 
     * @param gcmProjectNumber valid GCM project number
     */
    private void setGcmProjectNumber(String gcmProjectNumber) {
        this.gcmProjectNumber = gcmProjectNumber;
    }
    
    /**
     * Setter method that manually assigns true or false for adm push enablement,
     * using defaultValue as the default if the given String value is null.
     * 
     * @param admEnabled either a String "true"/"false" or null
     * @param defaultValue value to default to if admEnabled is null
     */
    private void setAdmEnabled(String admEnabled, boolean defaultValue) {
        this.admEnabled = (admEnabled != null) ? Boolean.valueOf(admEnabled) : defaultValue;
    }
    
    /**
     * Setter method that explicitly sets the given admAppKey value to admAppKey.
     * 
     * @param admAppKey valid ADM app key
     */
    private void setAdmAppKey(String admAppKey) {
        this.admAppKey = admAppKey;
    }
    
    /**
     * Setter method that determines whether or not group by attribution should
     * be used.
     * 
     * @param groupByAttribution true if group by attribution should be used
     */
    private void setGroupByAttribution(boolean groupByAttribution) {
        this.groupByAttribution = groupByAttribution;
    }
    
    /**
     * Setter method that determines whether or not a log file should be used.
     * 
     * @param logToFile whether to use a log file or not
     */
    private void setLogToFile(boolean logToFile) {
        this.logToFile = logToFile;
    }
    
    /**
     * Setter method that sets the logLevel to a given LogLevel enum value.
     * 
     * @param logLevel the level of logging the app should output
     */
    private void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
    
    /**
     * Load properties from the mce.properties file into an instance of SdkConfig.
     * 
     * @param context Application context
     * @throws IllegalArgumentException on properties load failure
     */
    private static SdkConfig loadProperties(Context context) {
        SdkConfig sdkConfig;
        InputStream iStream = null;
    	try {
            // Read from the app's assets. If the file is missing, the IOException below becomes
            // IllegalArgumentException.
            iStream = context.getResources().getAssets().open("mce.properties");
            Properties props = new Properties();
            props.load(iStream);
            
            sdkConfig = new SdkConfig();
            sdkConfig.setSessionTracking(props.getProperty("session.tracking"), true);
            sdkConfig.setSessionDuration(props.getProperty("session.duration"), 20);
            
        	// GCM defaults to on and ADM to off, and both can be on at once.
        	sdkConfig.setGcmEnabled(props.getProperty("enable.gcm"), true);
        	sdkConfig.setGcmAppKey(props.getProperty("gcm.app.key"));
        	sdkConfig.setGcmProjectNumber(props.getProperty("gcm.project.number"));
        	
        	sdkConfig.setAdmEnabled(props.getProperty("enable.adm"), false);
        	sdkConfig.setAdmAppKey(props.getProperty("adm.app.key"));
        	
        	// If the key is absent, logToFile stays at the constructor default of false.
        	String logFile = props.getProperty("logfile");
            if(logFile != null) {
                try {
                    boolean logToFile = Boolean.parseBoolean(logFile);
                    sdkConfig.setLogToFile(logToFile);
                } catch(Exception e) {}
            }
            
            String logLevel = props.getProperty("loglevel");
            if(logLevel != null) {
                try {
                    // Lowercased so "INFO" matches info. An unknown name leaves the level at
                    // error.
                    LogLevel level = LogLevel.valueOf(logLevel.toLowerCase());
                    sdkConfig.setLogLevel(level);
                } catch(Exception e) {}
            }
            
            String groupByAttribution = props.getProperty("groupByAttribution");
            if(groupByAttribution != null) {
                try {
                    sdkConfig.setGroupByAttribution(Boolean.parseBoolean(groupByAttribution));
                } catch(Exception e) {}
            }
    	}
    	catch (IOException ie) {
            throw new IllegalArgumentException("Error loading mce.properties file", ie);
    	}
    	finally {
    	    // Closed on both success and failure. A close error does not hide the load result.
    	    if (iStream != null) {
    	        try {
    	            iStream.close();
    	        }
    	        catch (Exception ex) {
    	            // NOTE: ignore this one
    	        }
    	    }
    	}
    	return sdkConfig;
    }
}
