/*
 * Location entry for an iBeacon, identified by proximity UUID, major and minor on top of the
 * Location2 data. equals and hashCode use only those three values, with the UUID compared without
 * regard to case. As a result, a tracked location and a freshly parsed sighting of the same beacon
 * are equal, both in sets and in list lookups.
 */
package com.ibm.mce.sdk.beacon;

import com.ibm.mce.sdk.location.Location2;

public class BeaconLocation
  extends Location2
{
  protected String proximityUuid;
  protected int major;
  protected int minor;
  
  BeaconLocation()
  {
    super(null, 0.0F, 0.0F, 1000, -1);
  }
  
  /**
   * Sets only the beacon identity. DetectedBeacon is built through this constructor, and its
   * location data is filled in later by copyLocationFrom.
   */
  public BeaconLocation(String proximityUuid, int major, int minor)
  {
    super(null, 0.0F, 0.0F, 0, -1);
    this.proximityUuid = proximityUuid;
    this.major = major;
    this.minor = minor;
  }
  
  public BeaconLocation(String locationId, String proximityUuid, int major, int minor, float latitude, float longitude, int dwellTime)
  {
    super(locationId, latitude, longitude, 1000, dwellTime);
    this.proximityUuid = proximityUuid;
    this.major = major;
    this.minor = minor;
  }
  
  void setProximityUuid(String proximityUuid)
  {
    this.proximityUuid = proximityUuid;
  }
  
  void setMajor(int major)
  {
    this.major = major;
  }
  
  public String getProximityUuid()
  {
    return this.proximityUuid;
  }
  
  void setMinor(int minor)
  {
    this.minor = minor;
  }
  
  public int getMajor()
  {
    return this.major;
  }
  
  @Override
  public boolean equals(Object other)
  {
    boolean equal = false;
    if (this == other) {
      equal = true;
    } else if ((other != null) && ((getClass() == other.getClass()) || ((other instanceof BeaconLocation))))
    {
      BeaconLocation otherBeacon = (BeaconLocation)other;
      if ((this.major == otherBeacon.major) && (this.minor == otherBeacon.minor)) {
        equal = this.proximityUuid.equalsIgnoreCase(otherBeacon.proximityUuid);
      }
    }
    return equal;
  }
  
  public int getMinor()
  {
    return this.minor;
  }
  
  @Override
  public int hashCode()
  {
    // The UUID is upper-cased before hashing so that UUIDs equal under equalsIgnoreCase hash
    // alike; for example, "abc" and "ABC" give the same value.
    return (this.proximityUuid.toUpperCase().hashCode() * 31 + this.major) * 31 + this.minor;
  }
  
  @Override
  public String toString()
  {
    return "IBeacon{proximityUUID='" + this.proximityUuid + '\'' + ", major=" + this.major + ", minor=" + this.minor + ", location=" + super.toString() + '}';
  }
}
