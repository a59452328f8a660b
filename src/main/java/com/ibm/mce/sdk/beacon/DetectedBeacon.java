/*
 * One sighting of an iBeacon: the beacon identity plus signal strength, transmit power and the
 * time that dwell is measured from. Equality is inherited, so these extra fields never affect set
 * membership or list lookups.
 */
package com.ibm.mce.sdk.beacon;

import java.util.Date;

public class DetectedBeacon
  extends BeaconLocation
{
  /**
   * Milliseconds since the epoch, or -1 once BeaconScanListener has reported dwell for this
   * beacon.
   */
  protected long firstDetectionTime;
  protected int rssi;
  protected int txPower;
  
  public DetectedBeacon() {}
  
  public DetectedBeacon(String proximityUuid, int major, int minor, int rssi, int txPower, long firstDetectionTime)
  {
    super(proximityUuid, major, minor);
    this.rssi = rssi;
    this.txPower = txPower;
    this.firstDetectionTime = firstDetectionTime;
  }
  
  public int getRssi()
  {
    return this.rssi;
  }
  
  public void setRssi(int rssi)
  {
    this.rssi = rssi;
  }
  
  public void setFirstDetectionTime(long firstDetectionTime)
  {
    this.firstDetectionTime = firstDetectionTime;
  }
  
  /**
   * Takes the location id, coordinates, radius and dwell time from the tracked entry and leaves
   * the parsed UUID, major and minor as they are.
   */
  void copyLocationFrom(BeaconLocation beaconLocation)
  {
    this.centerLatitude = beaconLocation.getCenterLatitude();
    this.centerLongitude = beaconLocation.getCenterLongitude();
    this.radius = beaconLocation.getRadius();
    this.dwellTime = beaconLocation.getDwellTime();
    this.locationId = beaconLocation.getLocationId();
  }
  
  public int getTxPower()
  {
    return this.txPower;
  }
  
  public void setTxPower(int txPower)
  {
    this.txPower = txPower;
  }
  
  public long getFirstDetectionTime()
  {
    return this.firstDetectionTime;
  }
  
  @Override
  public String toString()
  {
    return super.toString() + " first detection time: " + new Date(this.firstDetectionTime);
  }
}
