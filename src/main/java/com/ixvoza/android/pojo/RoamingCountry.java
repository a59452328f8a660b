/*
 * Describes a roaming country by name, flag, search terms and the destination it opens.
 */
package com.ixvoza.android.pojo;

import java.util.List;

public class RoamingCountry {
    public String name;
    public String flag;
    public List<String> searchTerms;
    public VFDestination destination;
}
