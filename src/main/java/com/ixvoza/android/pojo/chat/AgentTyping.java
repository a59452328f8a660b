/*
 * Single-field holder for the agent typing value, kept as a string.
 */
package com.ixvoza.android.pojo.chat;

public class AgentTyping {
    public String agentTyping;
}
