/*
 * One chat message ready for display, with fixed negative ids marking error entries.
 */
package com.ixvoza.android.pojo.chat;

public class Message {
    /**
     * Generic and network failures each have their own negative id, so a message can be recognized
     * as an error by its id alone.
     */
    public static final int ERROR_MESSAGE_ID = -1;
    public static final int NETWORK_ERROR_MESSAGE_ID = -2;
    public int id;
    public long time;
    public String source;
    public String by;
    public String text;

    public String systemMessageId;

    public Message(int id, long time, String source, String by, String systemMessageId, CharSequence text) {
        this.id = id;
        this.time = time;
        this.source = source;
        this.by = by;
        this.systemMessageId = systemMessageId;
        // Calls toString on the CharSequence, so a null text throws NullPointerException and
        // styled text keeps only its characters.
        this.text = text.toString();
    }
}
