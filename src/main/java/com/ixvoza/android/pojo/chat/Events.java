/*
 * Groups a list of chat events with a list of links.
 */
package com.ixvoza.android.pojo.chat;

import java.util.List;

public class Events {
    public List<Event> event;
    public List<Link> link;
}
