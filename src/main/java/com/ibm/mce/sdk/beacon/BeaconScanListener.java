/*
 * Turns Bluetooth advertisements into enter, dwell and exit events for tracked iBeacons. For each
 * scan result it finds and parses the iBeacon data, keeps only beacons with the configured UUID,
 * and matches them against the tracked beacon locations. Two sets carry the state.
 * currentScanBeacons gathers tracked beacons seen in the running scan, and savedBeacons holds the
 * beacons from the last completed scan plus new entries, written back to BeaconSettings after each
 * change. Each event goes both to LocationEventsIntentService and to a feedback broadcast. When
 * onScanStop reports a completed scan, saved beacons missing from the current scan become exits,
 * and then the sets are swapped.
 */
package com.ibm.mce.sdk.beacon;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;

import com.ibm.mce.sdk.api.Constants;
import com.ibm.mce.sdk.location.LocationEventsIntentService;
import com.ibm.mce.sdk.location.LocationSettings;
import com.ibm.mce.sdk.location.LocationSync;
import com.ibm.mce.sdk.location.Location2;
import com.ibm.mce.sdk.registration.FeedbackBroadcaster;
import com.ibm.mce.sdk.util.Logger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class BeaconScanListener implements BeaconScannerService.ScanListener {
  /**
   * Membership is by UUID, major and minor, so a second sighting of a beacon in the same scan
   * takes the in-scan dwell branch.
   */
  private Set<DetectedBeacon> currentScanBeacons;
  
  private Context context;
  /**
   * This set is restored from BeaconSettings, so enter and dwell state carries over to a newly
   * created listener.
   */
  private Set<DetectedBeacon> savedBeacons;
  
  // Looks for the iBeacon prefix (0x02, 0x15) in the advertisement data
  private int findIBeaconOffset(byte[] scanRecord)
  {
    if (scanRecord == null) {
      return -1;
    }
    // Tries offsets 2 through 5, stopping once offset + 24 would pass the end of the array,
    // because the tx power byte at offset + 24 is the last one read. A record of 26 bytes or fewer
    // gives -1.
    for (int offset = 2; offset <= 5 && offset + 24 < scanRecord.length; offset++)
    {
      if (((scanRecord[(offset + 2)] & 0xFF) == 2) && ((scanRecord[(offset + 3)] & 0xFF) == 21))
      {
        return offset;
      }
    }
    return -1;
  }
  
  private DetectedBeacon parseBeacon(int offset, byte[] scanRecord, int rssi)
  {
    // Big-endian 16-bit values: the bytes 0x01 and 0x02 give 1 * 256 + 2 = 258.
    int major = (scanRecord[(offset + 20)] & 0xFF) * 256 + (scanRecord[(offset + 21)] & 0xFF);
    int minor = (scanRecord[(offset + 22)] & 0xFF) * 256 + (scanRecord[(offset + 23)] & 0xFF);
    byte txPower = scanRecord[(offset + 24)];
    byte[] bytes = new byte[16];
    // The 16 UUID bytes start at offset + 4, right after the two prefix bytes checked at offset +
    // 2 and offset + 3.
    System.arraycopy(scanRecord, offset + 4, bytes, 0, 16);
    String uuid = bytesToUuid(bytes);
    // The detection time is now; no location id or dwell time is set on the sighting yet.
    return new DetectedBeacon(uuid, major, minor, rssi, txPower, System.currentTimeMillis());
  }
  
  /**
   * A linear search, because a Set cannot return its stored element, and the stored instance is
   * needed for its first detection time.
   */
  private DetectedBeacon findSavedBeacon(DetectedBeacon detectedBeacon)
  {
    DetectedBeacon savedBeacon = null;
    Iterator<DetectedBeacon> iterator = this.savedBeacons.iterator();
    while (iterator.hasNext())
    {
      savedBeacon = iterator.next();
      if (savedBeacon.equals(detectedBeacon)) {
        return savedBeacon;
      }
    }
    return null;
  }
  
  private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
  
  private String bytesToUuid(byte[] bytes)
  {
    // Each byte becomes two lowercase hex digits, high nibble first, so 16 bytes give 32
    // characters, split 8-4-4-4-12.
    char[] hexChars = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++)
    {
      int value = bytes[i] & 0xFF;
      hexChars[(i * 2)] = HEX_DIGITS[(value >>> 4)];
      hexChars[(i * 2 + 1)] = HEX_DIGITS[(value & 0xF)];
    }
    String hex = new String(hexChars);
    String uuid = hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-" + hex.substring(16, 20) + "-" + hex.substring(20, 32);
    return uuid;
  }
  
  @Override
  public void onScanStart()
  {
    Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] New IBeacon scan [" + this + "]");
    new LinkedList<>();
    Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] Tracked UUID: " + BeaconSettings.getBeaconsUuid(this.context) + " [" + this + "]");
    try
    {
      // A lookup failure is only logged and does not stop the scan.
      Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] Tracked iBeacons: " + LocationSync.loadLocationsByIds(context, LocationSettings.getCurrentLocationsState(context).getTrackedIBeacons()));
    }
    catch (Exception e)
    {
      Logger.logError("@Location.@IBeacon.@Detector", "Failed to get tracked beacons");
    }
    Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] Last scan iBeacons: " + this.savedBeacons);
  }
  
  @Override
  public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord)
  {
    // Non-iBeacon data and beacons with other UUIDs only produce a log line.
    int index = findIBeaconOffset(scanRecord);
    if (index != -1) {
      DetectedBeacon detectedBeacon = parseBeacon(index, scanRecord, rssi);
      String beaconsUuid = BeaconSettings.getBeaconsUuid(this.context);
      if (detectedBeacon.getProximityUuid().equalsIgnoreCase(beaconsUuid)) {
        Logger.logVerbose("@Location.@IBeacon.@Detector", "[qamark] iBeacons Detected: " + detectedBeacon);
        // First sighting of this beacon in the current scan: resolve it against the tracked list,
        // then decide between enter and dwell.
        if (!this.currentScanBeacons.contains(detectedBeacon)) {
          BeaconLocation beaconLocation = null;
          List<Location2> beaconLocations = new LinkedList<>();
          try
          {
            // Tracked locations are reloaded on each first sighting. If loading fails, the list
            // stays empty and the beacon is treated as untracked.
            beaconLocations = LocationSync.loadLocationsByIds(this.context, LocationSettings.getCurrentLocationsState(this.context).getTrackedIBeacons());
          }
          catch (Exception e)
          {
            Logger.logError("@Location.@IBeacon.@Detector", "Failed to get tracked beacons");
          }
          // indexOf calls detectedBeacon.equals on each entry, so the match is by UUID, major and
          // minor, and only BeaconLocation entries can match, as the cast below expects.
          int i = beaconLocations.indexOf(detectedBeacon);
          if (i >= 0) {
            beaconLocation = (BeaconLocation) beaconLocations.get(i);
          }
          // An untracked beacon is never added to currentScanBeacons, so every later sighting of
          // it repeats this lookup.
          if (beaconLocation != null) {
            // Gives the sighting the tracked location id and dwell time that the events and the
            // dwell test below read.
            detectedBeacon.copyLocationFrom(beaconLocation);
            // Not in the saved set: report an enter and start timing dwell from this detection.
            if (!this.savedBeacons.contains(detectedBeacon))
            {
              Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] New tracked IBeacon detected " + detectedBeacon + " [" + this + "]");
              LocationEventsIntentService.trackLocation(this.context, "ibeacon", detectedBeacon.getLocationId(), "enter");
              try
              {
                Bundle bundle = new Bundle();
                bundle.putString("com.ibm.mce.sdk.IBEACON", BeaconJson.beaconToJson((BeaconLocation) detectedBeacon).toString());
                FeedbackBroadcaster.broadcast(this.context, Constants.Feedback.BroadcastAction.IBEACON_ENTRY,
                        bundle, null);
              }
              catch (JSONException ignored){}
              this.savedBeacons.add(detectedBeacon);
              BeaconSettings.setLastScanBeacons(this.context, this.savedBeacons);
            }
            else
            {
              // Seen before, so either carry the first detection time forward, or keep -1 once
              // dwell has fired so that dwell is reported only once.
              DetectedBeacon savedBeacon = findSavedBeacon(detectedBeacon);
              if (savedBeacon != null) {
                if (savedBeacon.getFirstDetectionTime() != -1L)
                {
                  Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] Previous detection of " + detectedBeacon + " is " + savedBeacon);
                  long l = detectedBeacon.getFirstDetectionTime() - savedBeacon.getFirstDetectionTime();
                  Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] Previous detection interval is " + l + "(dwell time in seconds is " + detectedBeacon.getDwellTime() * 1000 + ")");
                  // Dwell time is multiplied by 1000 to match the millisecond timestamps. For
                  // example, a dwell time of 30, a first detection at 100000 and a sighting at
                  // 131000 give 31000 >= 30000, which is a dwell.
                  if (l >= detectedBeacon.getDwellTime() * 1000)
                  {
                    Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] Dwell detected for " + detectedBeacon);
                    LocationEventsIntentService.trackLocation(this.context, "ibeacon", detectedBeacon.getLocationId(), "dwell");
                    try
                    {
                      Bundle bundle = new Bundle();
                      bundle.putString("com.ibm.mce.sdk.IBEACON", BeaconJson.detectedBeaconToJson(savedBeacon).toString());
                      FeedbackBroadcaster.broadcast(this.context, Constants.Feedback.BroadcastAction.IBEACON_DWELL, bundle, null);
                    }
                    catch (JSONException ignored){}
                    // -1 marks dwell as already reported; the branch where the saved time is -1
                    // keeps it that way on later sightings.
                    detectedBeacon.setFirstDetectionTime(-1L);
                  }
                  else
                  {
                    Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] Dwell not detected for " + detectedBeacon + " interval is " + l + " dwell time is " + detectedBeacon.getDwellTime() * 1000);
                    detectedBeacon.setFirstDetectionTime(savedBeacon.getFirstDetectionTime());
                  }
                }
                else
                {
                  detectedBeacon.setFirstDetectionTime(-1L);
                }
                // Remove and then add, because add alone would keep the old equal instance and
                // drop this one.
                this.savedBeacons.remove(savedBeacon);
                this.savedBeacons.add(detectedBeacon);
                BeaconSettings.setLastScanBeacons(this.context, this.savedBeacons);
              }
            }
            if (!this.currentScanBeacons.contains(detectedBeacon))
            {
              this.currentScanBeacons.add(detectedBeacon);
              Logger.logDebug("@Location.@IBeacon.@Detector", "Existing iBeacon Detected on scan: " + detectedBeacon + " [" + this + "]");
            }
          }
        }
        else
        {
          // Repeat sighting within one scan. The freshly parsed object has no location data, so
          // the saved instance supplies the dwell time and the start time.
          DetectedBeacon savedBeacon = findSavedBeacon(detectedBeacon);
          if ((savedBeacon != null) && (savedBeacon.getFirstDetectionTime() != -1L))
          {
            Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] Previous detection (in scan) of " + detectedBeacon + " is " + savedBeacon);
            long dwell = detectedBeacon.getFirstDetectionTime() - savedBeacon.getFirstDetectionTime();
            Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] Previous detection (in scan) interval is " + dwell + "(dwell time in seconds is " + savedBeacon.getDwellTime() * 1000 + ")");
            if (dwell >= savedBeacon.getDwellTime() * 1000)
            {
              Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] Dwell detected for " + detectedBeacon);
              LocationEventsIntentService.trackLocation(this.context, "ibeacon", detectedBeacon.getLocationId(), "dwell");
              try
              {
                Bundle bundle = new Bundle();
                bundle.putString("com.ibm.mce.sdk.IBEACON", BeaconJson.detectedBeaconToJson(savedBeacon).toString());
                FeedbackBroadcaster.broadcast(this.context, Constants.Feedback.BroadcastAction.IBEACON_DWELL, bundle, null);
              }
              catch (JSONException ignored){}
              // The saved instance is the same object that was put in currentScanBeacons on the
              // first sighting, so marking it here also marks the current-scan entry.
              savedBeacon.setFirstDetectionTime(-1L);
              BeaconSettings.setLastScanBeacons(this.context, this.savedBeacons);
            }
            else
            {
              Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] Dwell not detected for " + detectedBeacon + " interval is " + dwell + " dwell time is " + detectedBeacon.getDwellTime() * 1000);
            }
          }
        }
      }
    } else {
      Logger.logVerbose("@Location.@IBeacon.@Detector", "Not iBeacon data");
    }
  }

  @Override
  public void onScanStop(boolean completed)
  {
    Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] IBeacon scan ended " + completed + " " + this.currentScanBeacons + " [" + this + "]");
    // An interrupted scan leaves both sets as they are, so its sightings carry into the next scan
    // and no exits are reported.
    if (completed)
    {
      // Beacons that were saved but not seen during this complete scan count as exited.
      for (BeaconLocation bl : this.savedBeacons) {
        if (!this.currentScanBeacons.contains(bl))
        {
          Logger.logDebug("@Location.@IBeacon.@Detector", "[qamark] IBeacon removal detected " + bl + " [" + this + "]");
          LocationEventsIntentService.trackLocation(this.context, "ibeacon", bl.getLocationId(), "exit");
          try
          {
            Bundle bundle = new Bundle();
            bundle.putString("com.ibm.mce.sdk.IBEACON", BeaconJson.beaconToJson(bl).toString());
            FeedbackBroadcaster.broadcast(this.context, Constants.Feedback.BroadcastAction.IBEACON_EXIT, bundle, null);
          }
          catch (JSONException ignored)
          {
          }
        }
      }
      // The current scan becomes the saved state, which drops the exited beacons, and a new empty
      // set starts the next scan.
      this.savedBeacons = this.currentScanBeacons;
      this.currentScanBeacons = new HashSet<>();
      BeaconSettings.setLastScanBeacons(this.context, this.savedBeacons);
    }
  }
  
  public BeaconScanListener(Context context)
  {
    this.context = context;
    this.savedBeacons = BeaconSettings.getLastScanBeacons(context);
    this.currentScanBeacons = new HashSet<>();
  }
}
