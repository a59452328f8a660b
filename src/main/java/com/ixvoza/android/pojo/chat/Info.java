/*
 * Holds info links, a numeric visitor id and an rtSessionId string.
 */
package com.ixvoza.android.pojo.chat;

import java.util.List;

public class Info {
    public List<InfoLink> link;
    public long visitorId;
    public String rtSessionId;
}
