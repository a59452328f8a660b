/*
 * Runs the beacon scanner under Robolectric with fake Bluetooth LE advertisements for one iBeacon.
 * The first test stores the beacon in the geofence database and the current location state, turns
 * on locations and scanning, then advances the main looper through scan and pause periods. The
 * advertisement is sent during some scans and left out of others, and the test expects enter,
 * dwell and exit callbacks and an uploaded exit event. The second test starts the scanner service
 * twice and checks that it keeps running.
 */
package com.ibm.mce.sdk.beacon;

import static com.ibm.mce.sdk.MceTestSupport.app;
import static com.ibm.mce.sdk.MceTestSupport.awaitRegistration;
import static com.ibm.mce.sdk.MceTestSupport.eventsReceived;
import static com.ibm.mce.sdk.MceTestSupport.runUntil;
import static com.ibm.mce.sdk.MceTestSupport.step;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.ibm.mce.sdk.MceTest;
import com.ibm.mce.sdk.RecordingReceiver;
import com.ibm.mce.sdk.location.GeofenceDatabase;
import com.ibm.mce.sdk.location.Location2;
import com.ibm.mce.sdk.location.LocationSettings;
import com.ibm.mce.sdk.location.LocationUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;

public class BeaconTest extends MceTest {

    /**
     * Used both as the tracked beacon's uuid and, as bytes, inside the fake advertisement, so the
     * two always match.
     */
    private static final String UUID = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";

    /** An iBeacon advertisement: flags, then Apple's manufacturer data with uuid, major 1, minor 7. */
    private static ScanResult advertisement(BluetoothAdapter adapter) {
        // The uuid is written from index 9 as 16 bytes, two hex characters per byte, so "e2"
        // becomes the byte at index 9 and the last pair lands at index 24.
        byte[] record = new byte[30];
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        String hex = UUID.replace("-", "");
        for (int i = 0; i < 16; i++) {
            record[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        record[26] = 1;
        record[28] = 7;
        record[29] = (byte) -59;
        // RSSI -60 and timestamp 0 are passed with a fixed device address, so every scan sees the
        // same device.
        return new ScanResult(adapter.getRemoteDevice("00:11:22:33:AA:BB"), ScanRecord.parseFromBytes(record), -60, 0);
    }

    /** The Bluetooth stack hands the advertisement to the scans that run. */
    private static void advertise(BluetoothAdapter adapter) {
        // Only callbacks of scans running now get the result; between scans there are none and the
        // advertisement is lost.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement(adapter));
        }
    }

    /** Runs the scan that is due: the scan and the pause after it, each as long as the settings give. */
    private static void nextScan(BluetoothAdapter adapter, boolean beaconInRange) throws Exception {
        // The extra millisecond takes the looper past the scheduled time, so the pause ends and
        // the next scan starts; the advertisement then arrives during that scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BeaconSettings.getBackgroundScanInterval(app()) + 1));
        if (beaconInRange) {
            advertise(adapter);
        }
        // Ending the scan period makes the scanner evaluate what it saw, and step() runs the work
        // this queues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BeaconSettings.getBackgroundScanDuration(app()) + 1));
        step();
    }

    @Test
    public void trackedBeaconReportsEnterDwellAndExit() throws Exception {
        RecordingReceiver receiver = RecordingReceiver.register();
        awaitRegistration();
        // the location sync has stored a beacon near the device, with a dwell time of one second
        BeaconLocation entrance = new BeaconLocation("store-entrance", UUID, 1, 7, 52.334f, 4.873f, 1);
        // Indexed by a 1000 m box around the same point, so lookups near that point find the
        // beacon.
        GeofenceDatabase.getInstance(app()).insertBeacon(entrance, LocationUtils.createBoundingBox(52.334f, 4.873f, 1000));
        LocationSettings.LocationState state = new LocationSettings.LocationState();
        state.update(new Location("gps"), 2000, Collections.<Location2>singletonList(entrance));
        LocationSettings.setCurrentLocationsState(app(), state);
        LocationSettings.setEnableLocations(app(), true);
        BeaconSettings.setBeaconsUuid(app(), UUID);
        BeaconSettings.setScannerEnabled(app(), true);
        BluetoothAdapter adapter = ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);

        // The first scan starts right after the service starts, so the advertisement below reaches
        // it without waiting a scan interval.
        BeaconScannerService.startScanner(app());
        step();
        advertise(adapter);
        runUntil(() -> receiver.heard("ibeacon enter store-entrance"));
        // Ends the first scan before the wait for dwell.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BeaconSettings.getBackgroundScanDuration(app()) + 1));
        // 1100 ms is more than the one-second dwell time, so the next sighting counts as a dwell.
        Thread.sleep(1100);
        nextScan(adapter, true);
        runUntil(() -> receiver.heard("ibeacon dwell store-entrance"));
        // A scan with no advertisement means the beacon is out of range, which leads to the exit.
        nextScan(adapter, false);
        runUntil(() -> receiver.heard("ibeacon exit store-entrance"));
        runUntil(() -> eventsReceived(server).matches(".*\"type\":\"ibeacon\",\"name\":\"exit\".*"));
    }

    @Test
    public void aSecondStartOfTheScanningServiceKeepsItScanning() throws Exception {
        LocationSettings.setEnableLocations(app(), true);
        BeaconSettings.setScannerEnabled(app(), true);
        shadowOf(((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // the system restarts the sticky service and the app's start asks for it too: one instance gets both
        ServiceController<BeaconScannerService> scanner = Robolectric.buildService(BeaconScannerService.class).create().startCommand(0, 1);
        scanner.startCommand(0, 2);
        // 1001 ms of looper time passes before the check, so anything the service scheduled for
        // the first second has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertFalse(shadowOf(scanner.get()).isStoppedBySelf());
    }
}
