package com.dalnonex.mpulse.android.beacons;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.beacons.collector.BeaconErrorFrame;
import com.dalnonex.mpulse.core.beacons.collector.BeaconErrorSource;
import com.dalnonex.mpulse.core.beacons.collector.BeaconErrorVia;
import com.dalnonex.mpulse.core.beacons.collector.BeaconEvent;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;

import java.util.List;

/**
 * A <code>MPAppErrorBeacon</code> represents information 
 * related to an error other than a network error.
 */
public class MPAppErrorBeacon extends MPBeacon {

    private final static String DEFAULT_TYPE = "Error";
    private final static BeaconErrorSource DEFAULT_SOURCE = BeaconErrorSource.APP;
    private final static BeaconErrorVia DEFAULT_VIA = BeaconErrorVia.APP;

    private static final String LOG_TAG = "MPAppErrorBeacon";

    /**
     * Defaults to one. serialize writes the count only when it exceeds one, so a count of one is
     * sent as absent.
     */
    private int _count = 1;
    /**
     * Boxed so that null marks an unset value; this also holds for line and column. The setters
     * take int, so once a value is set it cannot be cleared.
     */
    private Integer _code;
    /**
     * Defaults to "Error". serialize drops the type only if it has been set to null or empty.
     */
    private String _type = DEFAULT_TYPE;
    private String _message;
    private String _extra;
    private String _functionName;
    private String _fileName;
    private Integer _lineNumber;
    private Integer _columnNumber;
    private String _className;
    private String _stack;
    /**
     * setSource and setVia accept null. A null replaces these defaults and makes serialize throw
     * NullPointerException.
     */
    private BeaconErrorSource _source = DEFAULT_SOURCE;
    private BeaconErrorVia _via = DEFAULT_VIA;
    private List<BeaconEvent> _events;
    private List<BeaconErrorFrame> _frames;

    public int getCount() {
        return _count;
    }

    public void setCount(int count) {
        _count = count;
    }

    public Integer getCode() {
        return _code;
    }

    public void setCode(int code) {
        _code = code;
    }

    public String getMessage() {
        return _message;
    }

    public void setMessage(String message) {
        _message = message;
    }

    public String getFunctionName() {
        return _functionName;
    }

    public void setFunctionName(String functionName) {
        _functionName = functionName;
    }

    public String getFileName() {
        return _fileName;
    }

    public void setFileName(String fileName) {
        _fileName = fileName;
    }

    public Integer getLineNumber() {
        return _lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        _lineNumber = lineNumber;
    }
    public Integer getColumnNumber() {
        return _columnNumber;
    }
    
    public void setColumnNumber(int columnNumber) {
        _columnNumber = columnNumber;
    }

    public String getClassName() {
        return _className;
    }

    public void setClassName(String className) {
        _className = className;
    }

    public String getStack() {
        return _stack;
    }
    
    public void setStack(String stack) {
        _stack = stack;
    }
    
    public String getType() {
        return _type;
    }
    
    public void setType( String type ) {
        _type = type;
    }
    
    public String getExtra() {
        return _extra;
    }
    
    public void setExtra( String extra ) {
        _extra = extra;
    }

    /**
     * Returns the source type as a BeaconErrorSource.
     * @see BeaconErrorSource
     */
    public BeaconErrorSource getSource() {
        return _source;
    }

    /**
     * Sets the source type.
     * @param source A BeaconErrorSource corresponding to the source of the beacon's error.
     * @see BeaconErrorSource
     */
    public void setSource( BeaconErrorSource source ) {
        _source = source;
    }

    /**
     * Returns the via of the error as a BeaconErrorVia.
     * @see BeaconErrorVia
     */
    public BeaconErrorVia getVia() {
        return _via;
    }

    /**
     * Sets the via type.
     * @param via A BeaconErrorVia for the beacon's error.
     * @see BeaconErrorVia
     */
    public void setVia( BeaconErrorVia via ) {
        _via = via;
    }

    public List<BeaconEvent> getEvents() {
        return _events;
    }

    /**
     * Sets the events of the error.
     * @param events List of BeaconEvent corresponding to the events of the beacon's error.
     * @see BeaconEvent
     */
    public void setEvents( List<BeaconEvent> events ) {
        _events = events;
    }
    
    public List<BeaconErrorFrame> getFrames() {
        return _frames;
    }
    
    /**
     * Sets the error frames of the error.
     * @param frames List of BeaconErrorFrame corresponding to the source of the beacon's error.
     * @see BeaconErrorFrame
     */
    public void setFrames( List<BeaconErrorFrame> frames ) {
        _frames = frames;
    }

    /**
     * Returns the BeaconType that represents this as an APP_ERROR
     */
    @Override
    public BeaconType getBeaconType() {
        return BeaconType.APP_ERROR;
    }

    /**
     * Populates a {@link ClientBeaconBatch.ClientBeaconRecord.Builder} object with the data from
     * the beacon.
     *
     * @param builder The {@link ClientBeaconBatch.ClientBeaconRecord.Builder} object to serialize to.
     */
    @Override
    public void serialize(ClientBeaconBatch.ClientBeaconRecord.Builder builder) {
        super.serialize(builder);

        if (builder != null) {
            ClientBeaconBatch.ClientBeaconRecord.AppErrorData.Builder appErrorDataBuilder = new ClientBeaconBatch.ClientBeaconRecord.AppErrorData.Builder();

            if (_count > 1) {
                appErrorDataBuilder.count = _count;
            }

            // The timestamp is always written, whether or not any other field is set.
            appErrorDataBuilder.timestamp = getTimestamp().getTime();

            // Codes of zero or below are left out of the record.
            if (_code != null && _code > 0) {
                appErrorDataBuilder.code = _code;
            }

            if (_message != null && _message.length() > 0) {
                appErrorDataBuilder.message = _message;
            }

            if (_functionName != null && _functionName.length() > 0) {
                appErrorDataBuilder.functionName = _functionName;
            }

            if (_fileName != null && _fileName.length() > 0) {
                appErrorDataBuilder.fileName = _fileName;
            }

            // Line and column are written whenever set, including zero or negative values given
            // through the setters. sendBeacon sets them only when they are above zero.
            if (_lineNumber != null) {
                appErrorDataBuilder.lineNumber = _lineNumber;
            }

            if (_columnNumber != null) {
                appErrorDataBuilder.columnNumber = _columnNumber;
            }

            if (_className != null && _className.length() > 0) {
                appErrorDataBuilder.className = _className;
            }

            if (_stack != null && _stack.length() > 0) {
                appErrorDataBuilder.stack = _stack;
            }

            if (_type != null && _type.length() > 0) {
                appErrorDataBuilder.type = _type;
            }

            if (_extra != null && _extra.length() > 0) {
                appErrorDataBuilder.extra = _extra;
            }

            // The source's index is used as a position in the record's enum values, so the two
            // orderings must match. An index out of range throws ArrayIndexOutOfBoundsException.
            int errorDataSource = _source.getIndex();
            appErrorDataBuilder.source = ClientBeaconBatch.ClientBeaconRecord.AppErrorSourceType.values()[errorDataSource];

            int errorDataVia = _via.getIndex();
            // Via uses the same index mapping as source.
            appErrorDataBuilder.via = ClientBeaconBatch.ClientBeaconRecord.AppErrorViaType.values()[errorDataVia];

            builder.app_error_data = appErrorDataBuilder.build();
        }
    }

    /**
     * Helper method for creating an error beacon and adding it to the beacon collector.
     * @param count The amount of times this error occurred.
     * @param code The error code of the exception
     * @param message The message string of the exception
     * @param functionName The function name of the stack trace where the exception happened
     * @param fileName The file name of the stack trace where the exception happened
     * @param lineNumber The line number where the exception happened
     * @param columnNumber The column number where the exception happened
     * @param className The class name of the stack trace where the exception happened
     * @param stack The string representation of the entire stack trace for the exception
     * @param type The type of the exception
     * @param extra Extra information about the exception
     * @param source The error source of this error
     * @param via The error via of this error
     */
    public static void sendBeacon ( int count, int code, String message,
            String functionName, String fileName, int lineNumber, int columnNumber,
            String className, String stack, String type, String extra, BeaconErrorSource source,
            BeaconErrorVia via ) {
        // Any Exception thrown while building or adding the beacon is logged and dropped, so
        // callers never see it. A null source or via is not caught here; it fails only when the
        // beacon is serialized.
        try {
            MPAppErrorBeacon appErrorBeacon = new MPAppErrorBeacon();

            // The count is set even when it is zero or negative, but serialize omits any count of
            // one or less.
            appErrorBeacon.setCount(count);

            // Zero or negative codes leave the code unset.
            if ( code > 0 ) {
                appErrorBeacon.setCode( code );
            }

            if ( message != null && message.length() > 0 ) {
                appErrorBeacon.setMessage( message );
            }

            if ( functionName != null && functionName.length() > 0 ) {
                appErrorBeacon.setFunctionName( functionName );
            }

            if ( fileName != null && fileName.length() > 0 ) {
                appErrorBeacon.setFileName( fileName );
            }

            // Line and column numbers of zero or below are left unset.
            if ( lineNumber > 0 ) {
                appErrorBeacon.setLineNumber( lineNumber );
            }

            if ( columnNumber > 0 ) {
                appErrorBeacon.setColumnNumber( columnNumber );
            }

            if ( className != null && className.length() > 0 ) {
                appErrorBeacon.setClassName( className );
            }

            if ( stack != null && stack.length() > 0 ) {
                appErrorBeacon.setStack( stack );
            }

            // An empty or null type keeps the default "Error".
            if ( type != null && type.length() > 0 ) {
                appErrorBeacon.setType( type );
            }

            if ( extra != null && extra.length() > 0 ) {
                appErrorBeacon.setExtra( extra );
            }    
        
            appErrorBeacon.setSource( source );
            appErrorBeacon.setVia( via );
        
            MPBeaconCollector.sharedInstance().addBeacon(appErrorBeacon);
        } catch ( Exception e ) {
            MPLog.warn(LOG_TAG, "Unable to send error beacon", e);
        }
    }
}
