/*
 * Groups out-of-bundle items under a key and label, with a total string.
 */
package com.ixvoza.android.pojo.usage;

import java.util.List;

public class OutOfBundleSection {

    public String totalF;

    public String key;

    public List<OutOfBundleItem> items;

    public String label;

}
