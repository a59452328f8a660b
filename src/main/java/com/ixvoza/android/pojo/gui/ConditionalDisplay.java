/*
 * Holds a display condition, the data source it checks, the value it requires, and whether to
 * display before retrieval.
 */
package com.ixvoza.android.pojo.gui;

public class ConditionalDisplay {

    public String condition;

    public String dataSource;

    public String requiredValue;

    public boolean displayBeforeRetrieval;

}
