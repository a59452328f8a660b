/*
 * Groups an estimate text with a recurring list and a one-off list of DataBlox entries.
 */
package com.ixvoza.android.pojo.data;

import java.util.ArrayList;

public class DataBloxOptions {

    public String outOfBundleEstimate;

    public ArrayList<DataBlox> bloxRecurring;

    public ArrayList<DataBlox> bloxOneOff;
}
