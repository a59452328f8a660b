/*
 * One disturbance record: cause, date as a long, solution time, status, technology.
 */
package com.ixvoza.android.pojo.maps;

public class MapsDisturbance {
    public String cause;
    public long date;
    public String solutionTime;
    public String status;
    public String technology;
}
