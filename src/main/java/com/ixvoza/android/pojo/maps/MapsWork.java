/*
 * One work record: technology, work type, date as a long, solution time, status.
 */
package com.ixvoza.android.pojo.maps;

public class MapsWork {
    public String technology;
    public String workType;
    public long date;
    public String solutionTime;
    public String status;
}
