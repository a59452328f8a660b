/*
 * Single-field body carrying the visitor typing value as a string.
 */
package com.ixvoza.android.pojo.chat.request;

public class VisitorTyping {
    public String visitorTyping;

    public VisitorTyping(String visitorTyping) {
        this.visitorTyping = visitorTyping;
    }
}
