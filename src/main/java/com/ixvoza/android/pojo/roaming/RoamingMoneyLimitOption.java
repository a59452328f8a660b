/*
 * Describes one limit option by code, description and a limit string.
 */
package com.ixvoza.android.pojo.roaming;

public class RoamingMoneyLimitOption {
  public String code;
  public String description;
  public String limit;
}
