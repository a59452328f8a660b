/*
 * Holds a chatbot message label and its type string; ChatbotItem compares the type with TYPE_IMAGE
 * to set its image flag.
 */
package com.ixvoza.android.pojo.chatbot;

public class ChatBotMessage {

    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_TEXT = "text";
    public String label;
    public String type;

    public ChatBotMessage(String label, String type) {
        this.label = label;
        this.type = type;
    }
}
