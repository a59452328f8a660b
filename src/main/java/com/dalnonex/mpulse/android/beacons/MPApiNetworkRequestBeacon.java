package com.dalnonex.mpulse.android.beacons;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;

import java.net.URL;
import java.util.Date;

/**
 * A {@code MPApiNetworkRequestBeacon} represents information 
 * related to a specific resource request (ie: HTTP network request).
 */
public class MPApiNetworkRequestBeacon extends MPBeacon {

	private static final String LOG_TAG = "MPApiNetworkRequestBeacon";

    private String _url;
    private long _contentSize;
    private int _duration;
    private Date _endTime;
    private int _networkErrorCode;
    private String _errorMessage;
    /**
     * Set by the first resetTimestamp call, so later calls keep the original start time.
     */
    private boolean _hasResetTimeStamp = false;

    /**
     * Instantiates a new {@link MPApiNetworkRequestBeacon} object
     * measuring the URL for the given {@link URL} object.
     * 
     * This will start the timer for the network request and stop it when the {@code endRequestWithBytes} method
     * is called.
     * 
     * @param url The {@code URL} object for the request being made.
     */
    public MPApiNetworkRequestBeacon(URL url) {
        super();
        // A null url throws NullPointerException here.
        _url = url.toExternalForm();
        // Zero means no error, and serialize leaves the code out when it is zero.
        _networkErrorCode = 0;
        _errorMessage = "";

        MPLog.debug(LOG_TAG, "Initialized network beacon: " + this);
    }

    /**
     * Instructs the beacon timer to end for a successful network request, which is then 
     * added to the {@link MPBeaconCollector}
     * 
     * @param contentSize The size of the content returned from the network request
     * @see MPBeaconCollector
     */
    public void endRequestWithBytes(int contentSize) {
        _endTime = new Date();
        _contentSize = contentSize;
        // Milliseconds from the beacon timestamp to now. For example, a start at 1000 and an end
        // at 1250 gives 250.
        _duration = (int) (_endTime.getTime() - getTimestamp().getTime());

        MPLog.debug(LOG_TAG, String.format("Adding \"success\" network beacon: [URL=%s, contentSize=%d, duration=%d]",
                _url, _contentSize, _duration));

        // This adds the beacon on every call, as setNetworkError does.
        MPBeaconCollector.sharedInstance().addBeacon(this);
    }

    /**
     * 
     * Instructs the beacon timer to end for a network request that had reported an error
     * 
     * @param errorCode The error code for the network exception, or the HTTP status
     * @param errorMessage The error message reported by the network exception
     */
    public void setNetworkError(int errorCode, String errorMessage) {
        _endTime = new Date();
        _networkErrorCode = errorCode;
        _errorMessage = errorMessage;
        // _contentSize is left unchanged, so it stays zero unless endRequestWithBytes ran first.
        _duration = (int) (_endTime.getTime() - getTimestamp().getTime());

        MPLog.debug(LOG_TAG, String.format("Adding \"failure\" network beacon: [URL=%s, contentSize=%d, duration=%d]",
                _url, _contentSize, _duration));

        MPBeaconCollector.sharedInstance().addBeacon(this);
    }

    @Override
    public String toString() {

        return "[MPApiNetworkRequestBeacon: URL=" + _url + "]";
    }


    /**
     * Resets the timer to the moment when this method is first called; later calls have no effect.
     */
    @Override
    public void resetTimestamp() {

        if(!_hasResetTimeStamp) {
            super.resetTimestamp();
            _hasResetTimeStamp = true;
        }
    }

    /**
     * Returns the URL string captured from the network request
     */
    public String getUrl() {
        return _url;
    }

    /**
     * Sets the URL string for the network request
     * @param url A string representing a network request URL
     */
    public void setUrl(String url) {
        _url = url;
    }

    /**
     * Returns the network error code or HTTP status code from the network request
     */
    public int getNetworkErrorCode() {
        return _networkErrorCode;
    }

    /**
     * Sets the network error code
     * @param networkErrorCode The network error code or HTTP status
     */
    public void setNetworkErrorCode(int networkErrorCode) {
        _networkErrorCode = networkErrorCode;
    }

    /**
     * Gets the error message from a previously set network error or exception
     */
    public String getErrorMessage() {
        return _errorMessage;
    }

    /**
     * Sets the error message 
     * @param errorMessage The string representing the error message
     */
    public void setErrorMessage(String errorMessage) {
        _errorMessage = errorMessage;
    }

    /**
     * Returns the duration calculated for the beacon
     */
    @Override
    public double getDuration () {
        return _duration;
    }

    /**
     * Sets the duration of the beacon in milliseconds
     * 
     * @param duration An integer representing the duration in milliseconds
     */
    public void setDuration ( int duration )
    {
        _duration = duration;
    }

    /**
     * Returns the {@link BeaconType} representing this beacon as an API_NETWORK_REQUEST
     */
    @Override
    public BeaconType getBeaconType() {
        return BeaconType.API_NETWORK_REQUEST;
    }

    /**
     * Populates a {@link ClientBeaconBatch.ClientBeaconRecord.Builder} object with the data from
     * the beacon.
     *
     * @param builder The {@link ClientBeaconBatch.ClientBeaconRecord.Builder} object to serialize to.
     */
    @Override
    public void serialize(ClientBeaconBatch.ClientBeaconRecord.Builder builder) {
        // The parent serializes first and receives the builder even when it is null.
        super.serialize(builder);

        if (builder != null) {
            ClientBeaconBatch.ClientBeaconRecord.ApiNetworkRequestData.Builder apiNetworkRequestDataBuilder = new ClientBeaconBatch.ClientBeaconRecord.ApiNetworkRequestData.Builder();
            apiNetworkRequestDataBuilder.duration = _duration;
            apiNetworkRequestDataBuilder.content_size = _contentSize;

            // setUrl can store null, so the url is optional in the record.
            if (_url != null) {
                apiNetworkRequestDataBuilder.url = _url.toString();
            }

            if (_networkErrorCode != 0) {
                apiNetworkRequestDataBuilder.network_error_code = _networkErrorCode;
            }

            builder.api_network_request_data = apiNetworkRequestDataBuilder.build();
        }
    }
}
