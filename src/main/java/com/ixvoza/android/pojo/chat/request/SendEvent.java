/*
 * Outgoing chat event. The factories build either a line event with text or a state event marking
 * the chat ended, and leave the unused field null.
 */
package com.ixvoza.android.pojo.chat.request;

import com.google.gson.annotations.SerializedName;

public class SendEvent {

    @SerializedName("@type")
    public String type;
    public String text;
    public String state;

    public SendEvent(String type, String text, String state) {
        this.type = type;
        this.text = text;
        this.state = state;
    }

    public static SendEvent getNormalMessage(String text) {
        return new SendEvent("line", text, null);
    }

    public static SendEvent getEndedMessage() {
        return new SendEvent("state", null, "ended");
    }
}
