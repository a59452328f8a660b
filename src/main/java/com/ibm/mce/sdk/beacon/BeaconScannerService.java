/*
 * Runs repeating Bluetooth LE scans as an Android started service and passes each result to the
 * registered ScanListeners. startScanner is the entry point: it checks the adapter and the enabled
 * setting, sets the process-wide alive flag, registers a BeaconScanListener and starts the
 * service. onStartCommand then claims sInstance and calls startScan, which starts a scan and posts
 * a stop task; stopScan ends the scan and scheduleNextScan posts the next start. Only the latest
 * posted task is kept in scheduledTask. The static flags, the listener list and sInstance are
 * shared between the static entry points and the running instance, and the list's monitor guards
 * dispatch, registration and the alive check.
 */
package com.ibm.mce.sdk.beacon;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.ibm.mce.sdk.location.LocationSettings;
import com.ibm.mce.sdk.util.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Bluetooth scanning service used to detect beacons around the device.
 */
public class BeaconScannerService extends Service {

    /**
     * Callbacks run while the listeners lock is held, on whichever thread called the dispatch
     * method.
     */
    public interface ScanListener {
        void onScanStart();

        void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

        void onScanStop(boolean scheduled);
    }

    /**
     * The instance running the scan cycle; onStartCommand sets it, and onDestroy clears it only
     * while it still points at the instance being destroyed.
     */
    private static BeaconScannerService sInstance;

    private Handler handler;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set when a start command arrives while a scan is running or the scanner is disabled;
     * onDestroy then leaves the shared scanning flag alone.
     */
    private boolean keepScanning = false;
    private LollipopScanCallback lollipopCallback;
    /**
     * Static so listeners added before the service exists are kept; the list also serves as the
     * lock for the double-checked alive test and for posting the start task.
     */
    private static final List<ScanListener> listeners = new LinkedList<ScanListener>();
    private LegacyScanCallback legacyCallback;
    /**
     * Replaced every time a start or stop task is posted, so verifyPendingTask only ever checks
     * the most recent one.
     */
    private ScannerTask scheduledTask;
    /**
     * Chooses the foreground duration, interval and low-latency mode over the background values
     * and low-power mode. It is read at each start and each scheduling step, so a change takes
     * effect from the next cycle.
     */
    private static boolean lowLatencyMode = false;
    
    /**
     * True from a scan start to its stop; dispatchScanResult drops any results that arrive while
     * it is false.
     */
    private static boolean scanning = false;
    
    /**
     * Process-wide guard so the service is launched once; only onDestroy clears it.
     */
    private static boolean alive = false;

    /**
     * scanning is set before listeners are notified, so results that arrive during the start
     * callbacks are already passed through.
     */
    static void dispatchScanStart() {
        Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth callback start scan was called");
        scanning = true;
        synchronized (listeners) {
            Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth callback start scan is being dispatched");
            Iterator<ScanListener> i = listeners.iterator();
            while (i.hasNext()) {
                ((ScanListener) i.next()).onScanStart();
            }
        }
    }

    /**
     * The scanning check runs outside the lock, so a result racing a stop may still be delivered
     * after onScanStop.
     */
    static void dispatchScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (scanning) {
            synchronized (listeners) {
                Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth callback on scan result is being dispatched");
                Iterator<ScanListener> i = listeners.iterator();
                while (i.hasNext()) {
                    ((ScanListener) i.next()).onScanResult(device, rssi, scanRecord);
                }
            }
        }
    }

    /**
     * scanning is cleared before listeners hear of the stop, so no result reaches them after their
     * onScanStop call returns.
     */
    static void dispatchScanStop(boolean scheduled) {
        Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth callback stop scan was called " + scheduled);
        scanning = false;
        synchronized (listeners) {
            Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth callback stop scan is being dispatched");
            Iterator<ScanListener> i = listeners.iterator();
            while (i.hasNext()) {
                ((ScanListener) i.next()).onScanStop(scheduled);
            }
        }
    }

    @TargetApi(19)
    public static void startScanner(Context context) {
        // Any Throwable, including one from a missing Bluetooth system service, is caught and
        // logged, so callers are never interrupted.
        try {
            Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner start was called while scanner is (" + (alive ? "alive" : "not alive") + ")");
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner passed init stage 1");
            BluetoothAdapter tempBluetoothAdapter = bluetoothManager.getAdapter();
            Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner passed init stage 2");
            if (tempBluetoothAdapter == null) {
                Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Can't start bluetooth scanner - bluetooth is not supported");
                return;
            }
            Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner passed init stage 3: " + BeaconSettings.isScannerEnabled(context));
            // A disabled scanner returns before alive is set, so a later call after enabling can
            // still start the service.
            if (!BeaconSettings.isScannerEnabled(context)) {
                return;
            }
            // Unsynchronized fast path: when the service is already alive, a repeated start does
            // not launch it again and only re-posts an overdue task.
            if (alive) {
                Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner is already alive - quiting");
                if (sInstance != null) {
                    Logger.logDebug("@Location.@Bluetooth.@Scanner", "Verifying last task not in sync");
                    sInstance.verifyPendingTask();
                    return;
                } else {
                    Logger.logDebug("@Location.@Bluetooth.@Scanner", "Last task verified before quiting");
                    return;
                }
            } else {
                // Second check under the listeners lock, so two concurrent callers cannot both set
                // alive and both start the service.
                synchronized (listeners) {
                    Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner is not alive now");
                    if (isAlive()) {
                        Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner is already alive in sync - quiting");
                        if (sInstance != null) {
                            Logger.logDebug("@Location.@Bluetooth.@Scanner", "Verifying last task in sync");
                            sInstance.verifyPendingTask();
                            return;
                        } else {
                            Logger.logDebug("@Location.@Bluetooth.@Scanner", "No service instance before quiting");
                            return;
                        }
                    }
                    Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner is not alive in sync");
                    alive = true;
                }
                Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner passed init stage 4");
                // addListener ignores a second listener of the same class, so repeated startups
                // leave a single BeaconScanListener in the list.
                addListener(new BeaconScanListener(context));
                Logger.logDebug("@Location.@Bluetooth.@Scanner", "Starting bluetooth scanner service");
                Intent bluetoothScanService = new Intent();
                bluetoothScanService.setClass(context, BeaconScannerService.class);
                context.startService(bluetoothScanService);
                Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner passed init stage 5");
                return;
            }
        } catch (Throwable t) {
            Logger.logError("@Location.@Bluetooth.@Scanner", "Error in scanner startup", t);
        }
    }

    /**
     * Recovers a stalled cycle. If the latest task has passed its time plus one second of slack
     * and has not run, it is posted again to run at once. Because ScannerTask runs its work only
     * once, the step still happens once if the first posting also fires later.
     */
    private void verifyPendingTask() {
        Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Verifying pending scanner task...");
        if (scheduledTask != null && scheduledTask.isDue()) {
            Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Reactivating pending scanner task... " + scheduledTask);
            handler.post(scheduledTask);
        } else {
            Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Pending scanner task verified: " + scheduledTask);
        }
    }

    /**
     * Duplicates are judged by exact runtime class, not by equals: a second instance of a listed
     * class is dropped even if configured differently, while a subclass counts as new.
     */
    public static void addListener(ScanListener listener) {
        synchronized (listeners) {
            Iterator<ScanListener> i = listeners.iterator();
            while (i.hasNext()) {
                ScanListener scanListener = (ScanListener) i.next();
                if (scanListener.getClass().equals(listener.getClass())) {
                    Logger.logDebug("@Location.@Bluetooth.@Scanner", "Listener class " + listener.getClass() + " already exists - aborting addition");
                    return;
                }
            }
            listeners.add(listener);
        }
    }

    public static void setLowLatencyMode(boolean lowLatencyMode) {
        BeaconScannerService.lowLatencyMode = lowLatencyMode;
    }

    /**
     * Read under the listeners lock in startScanner for the second half of the double check.
     */
    private static boolean isAlive() {
        return alive;
    }

    public BeaconScannerService() {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    /**
     * A task that runs at most once; it is due when its scheduled time has passed without it running.
     */
    private abstract static class ScannerTask implements Runnable {

        /**
         * scheduledTo is an absolute time from System.currentTimeMillis; callers pass the post
         * delay plus 1000 ms of slack, and isDue compares against that value.
         */
        public ScannerTask(String name, long scheduledTo) {
            this.name = name;
            this.scheduledTime = scheduledTo;
            this.executed = false;
        }

        @Override
        public synchronized void run() {
            try {
                if (!executed) {
                    onExecute();
                    executed = true;
                }
            } catch (Throwable e) {
                Logger.logDebug("@Location.@Bluetooth.@Scanner", "Scanner task " + name + " failed", e);
            }
        }

        protected abstract void onExecute();

        public synchronized boolean isDue() {
            return !executed && scheduledTime < System.currentTimeMillis();
        }

        @Override
        public String toString() {
            // scheduledTo prints the milliseconds left until scheduledTime, negative once the task
            // is overdue.
            return "ScannerTask{" + "name='" + name + '\'' + ", scheduledTo=" + (scheduledTime - System.currentTimeMillis()) + ", executed=" + executed + '}';
        }

        private String name;
        private long scheduledTime;
        private boolean executed;
    }

    @Override
    public void onCreate() {
        // lollipopCallback stays null below API 21, where ScanCallback does not exist; the legacy
        // callback is always created.
        super.onCreate();
        Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service created " + this);
        handler = new Handler();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        } else {
            lollipopCallback = new LollipopScanCallback();
        }
        legacyCallback = new LegacyScanCallback();
        ensureAdapter();
    }

    @TargetApi(19)
    @SuppressLint("NewApi")
    private BluetoothAdapter ensureAdapter() {
        Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service verifying bluetooth adapter " + Build.VERSION.SDK_INT + " , " + Build.VERSION_CODES.LOLLIPOP);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (bluetoothAdapter == null) {
                BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
                Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service created new adapter " + bluetoothAdapter);
            } else {
                Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service adapter already exists");
            }
            return bluetoothAdapter;
        } else {
            if (bluetoothAdapter == null || bluetoothAdapter.getBluetoothLeScanner() == null) {
                BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
                Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service created new adapter " + bluetoothAdapter + " , " + bluetoothAdapter.getBluetoothLeScanner());
            } else {
                Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service adapter already exists");
            }
            return bluetoothAdapter;
        }
    }

    @SuppressLint("NewApi")
    @Override
    @TargetApi(value = 19)
    public void onDestroy() {
        // alive is cleared first so a later startScanner can launch a new service. Removing every
        // handler callback cancels the pending ScannerTask and ends the cycle.
        alive = false;
        Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service destroyed " + alive + ", " + scanning + " [" + this + "]");
        if (!keepScanning) {
            scanning = false;
        }
        handler.removeCallbacksAndMessages(null);
        if (sInstance == this) {
            sInstance = null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // getBluetoothLeScanner returns null while Bluetooth is off, so the caught
                    // NullPointerException is treated as that case.
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(lollipopCallback);
                } catch (NullPointerException e) {
                    Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth disabled during destroy [" + this + "]");
                }
            } else {
                bluetoothAdapter.stopLeScan(legacyCallback);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service start command [" + this + "]");
        // Android keeps one instance: a start that reaches the instance running the scan cycle
        // (startScanner after a sticky restart) leaves it running.
        if (sInstance == this) {
            return START_STICKY;
        }
        // A duplicate start while another scan runs, or while the scanner is disabled, makes this
        // instance stop itself after one second without claiming sInstance. keepScanning keeps its
        // onDestroy from clearing the shared scanning flag.
        if (bluetoothAdapter != null) {
            if (scanning || !BeaconSettings.isScannerEnabled(getApplicationContext())) {
                Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service was started in vane while scanning is " + scanning + " scanner enabled is " + BeaconSettings.isScannerEnabled(getApplicationContext()) + " [" + this + "]");
                keepScanning = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logDebug("@Location.@Bluetooth.@Scanner", "Stopping void scanner service [" + BeaconScannerService.this + "]");
                        BeaconScannerService.this.stopSelf();
                    }
                }, 1000L);
                return START_NOT_STICKY;
            } else {
                // Only this path claims sInstance and begins the cycle; START_STICKY asks Android
                // to recreate the service if it is killed.
                sInstance = this;
                startScan();
                Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service starting scan " + this);
                return START_STICKY;
            }
        } else {
            // With no adapter (onCreate gets none below API 19) the service stops after one second
            // and is not restarted.
            scanning = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BeaconScannerService.this.stopSelf();
                }
            }, 1000L);
            return START_NOT_STICKY;
        }
    }

    /**
     * Each cycle alternates: startScan posts a stop task and stopScan calls back here to post
     * the next start. Disabling the scanner breaks the loop.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(value = 19)
    void scheduleNextScan() {
        // The enabled setting is checked again at every step, so turning it off ends the loop at
        // the next scheduling point.
        if (BeaconSettings.isScannerEnabled(getApplicationContext())) {
            // Example: in background with the default 300000 ms interval, the start runs after
            // 300001 ms and counts as overdue from 301001 ms after posting.
            long interval = (lowLatencyMode ? BeaconSettings.getForegroundScanInterval(getApplicationContext()) : BeaconSettings.getBackgroundScanInterval(getApplicationContext())) + 1;
            Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Bluetooth scanner service scheduling next scan after " + interval + " [" + this + "]");
            synchronized (listeners) {
                scheduledTask = new ScannerTask("startScan", System.currentTimeMillis() + interval + 1000L) {
                    @Override
                    protected void onExecute() {
                        Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Bluetooth scanner service scheduled scan was called [" + BeaconScannerService.this + "]");
                        BeaconScannerService.this.startScan();
                    }
                };
                handler.postDelayed(scheduledTask, interval);
            }
        } else {
            // Ending the cycle here also leads to onDestroy, which clears alive, so a later
            // startScanner can launch the service again.
            scanning = false;
            stopSelf();
        }
    }

    @TargetApi(19)
    void startScan() {
        // With locations disabled the whole cycle ends: the task reference is dropped, scanning is
        // cleared and the service stops.
        if (!LocationSettings.getEnableLocations(getApplicationContext())) {
            Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Location was disabled, quiting...");
            scheduledTask = null;
            scanning = false;
            stopSelf();
            return;
        }
        scanning = true;
        // Listeners hear of a start even when Bluetooth then turns out to be off; in that case the
        // next start is scheduled directly, and no onScanStop follows for that round.
        dispatchScanStart();
        Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Bluetooth scanner start scan was called [" + this + "]");
        if (bluetoothAdapter == null) {
            ensureAdapter();
        }
        if ((bluetoothAdapter == null || !bluetoothAdapter.isEnabled())) {
            Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Scan can't be done - bluetooth is not enabled. Scheduling next scan");
            scheduleNextScan();
        } else {
            Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Bluetooth scanner service starting scan " + bluetoothAdapter + " [" + this + "]");
            // On API 21 and above an empty filter list is passed, so every advertisement is
            // reported; older levels use startLeScan.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ScanSettings.Builder builder = new ScanSettings.Builder();
                if (lowLatencyMode) {
                    builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                } else {
                    builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
                }
                try {
                    bluetoothAdapter.getBluetoothLeScanner().startScan(new LinkedList<ScanFilter>(), builder.build(), lollipopCallback);
                } catch (NullPointerException e) {
                    Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Bluetooth disabled during start operation [" + this + "]");
                    dispatchScanStop(false);
                    scheduleNextScan();
                    return;
                }
            } else {
                bluetoothAdapter.startLeScan(legacyCallback);
            }

            // Example: in foreground with the default 5000 ms duration, the stop task runs after
            // 5001 ms and is overdue from 6001 ms.
            long timeout = (lowLatencyMode ? BeaconSettings.getForegroundScanDuration(getApplicationContext()) : BeaconSettings.getBackgroundScanDuration(getApplicationContext())) + 1;
            Logger.logVerbose("@Location.@Bluetooth.@Scanner", "[qamark] Bluetooth scanner service stop scan was scheduled in " + timeout);
            scheduledTask = new ScannerTask("stopScan", System.currentTimeMillis() + timeout + 1000L) {
                @Override
                protected void onExecute() {
                    Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Bluetooth scanner service scheduled stop scan was called [" + BeaconScannerService.this + "]");
                    BeaconScannerService.this.stopScan(true);
                }
            };
            handler.postDelayed(scheduledTask, timeout);
        }
    }

    @TargetApi(19)
    void stopScan(boolean scheduled) {
        if (!LocationSettings.getEnableLocations(getApplicationContext())) {
            Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Location was disabled, quiting...");
            scheduledTask = null;
            scanning = false;
            stopSelf();
            return;
        }
        Logger.logDebug("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service stop scan was called [" + this + "]");
        ensureAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Bluetooth scanner service stop scan is required [" + this + "]");
            scanning = false;
            dispatchScanStop(scheduled);
            Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth scanner service stopping scan [" + this + "]");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(lollipopCallback);
                } catch (NullPointerException e) {
                    Logger.logDebug("@Location.@Bluetooth.@Scanner", "[qamark] Bluetooth disabled during stop operation [" + this + "]");
                }
            } else {
                bluetoothAdapter.stopLeScan(legacyCallback);
            }

        }
        scheduleNextScan();
    }

    @TargetApi(value = 19)
    @SuppressLint("NewApi")
    private class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {

        @Override
        public synchronized void onLeScan(final BluetoothDevice bluetoothDevice, final int i, final byte[] bytes) {
            Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth callback old on scan result was called");
            BeaconScannerService.dispatchScanResult(bluetoothDevice, i, bytes);
        }
    }

    @TargetApi(value = 21)
    @SuppressLint("NewApi")
    private class LollipopScanCallback extends ScanCallback {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Iterator<ScanResult> i = results.iterator();
            while (i.hasNext()) {
                ScanResult result = (ScanResult) i.next();
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth callback scan failed received: " + errorCode);
            super.onScanFailed(errorCode);
            if (scheduledTask != null) {
                handler.removeCallbacks(scheduledTask);
            }
            BeaconScannerService.this.stopScan(false);
        }

        @Override
        @TargetApi(value = 21)
        public void onScanResult(int callbackType, ScanResult result) {
            Logger.logVerbose("@Location.@Bluetooth.@Scanner", "Bluetooth callback on scan result was called");
            super.onScanResult(callbackType, result);
            // Results with no scan record are dropped, because listeners receive only the raw
            // record bytes.
            if (result.getScanRecord() != null) {
                BeaconScannerService.dispatchScanResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
            }
        }
    }

}
