/*
 * A chatbot list row typed as message, option or loader and filled by the chainable setters from a
 * message or an option.
 */
package com.ixvoza.android.pojo.chatbot;

public class ChatbotItem {

    public boolean isImage;

    public enum CHATBOT_TYPE {
        MESSAGE,
        OPTION,
        LOADER
    }

    private final CHATBOT_TYPE mType;
    public String textValue;
    public String messageType;

    public ChatbotItem(CHATBOT_TYPE type) {
        mType = type;
    }

    public CHATBOT_TYPE getType() {
        return mType;
    }

    /**
     * The message type must be non-null because equals is called on it; any value other than
     * "image" leaves isImage false.
     */
    public ChatbotItem setMessage(ChatBotMessage message) {
        textValue = message.label;
        messageType = message.type;
        isImage = message.type.equals(ChatBotMessage.TYPE_IMAGE);
        return this;
    }

    /**
     * Only the label is copied; messageType and isImage keep whatever they held before.
     */
    public ChatbotItem setOption(ChatBotOption option) {
        textValue = option.label;
        return this;
    }
}
