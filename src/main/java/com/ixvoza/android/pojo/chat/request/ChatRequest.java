/*
 * Builds the chat request body from a created session. Visitor, session and context ids, plus
 * engagement, campaign, skill and language, are copied from CreateSessionResponse. The user agent
 * is fixed and the line and variable holders start empty.
 */
package com.ixvoza.android.pojo.chat.request;

import com.ixvoza.android.pojo.chat.CreateSessionResponse;

public class ChatRequest {

    public String LETagVisitorId;
    public String LETagSessionId;
    public String LETagContextId;
    public String engagementId;
    public String campaignId;
    public String skill;
    public String language;
    public String userAgent;
    public Line preChatLines;
    public CustomVariable customVariables;

    public ChatRequest(CreateSessionResponse sessionResponse) {
        LETagVisitorId = sessionResponse.visitorId;
        LETagSessionId = sessionResponse.sessionId;
        // From here on, values are read through engagementDetails, so a response whose details
        // were replaced by null throws at this point.
        LETagContextId = sessionResponse.engagementDetails.contextId;
        engagementId = sessionResponse.engagementDetails.engagementId;
        campaignId = sessionResponse.engagementDetails.campaignId;
        skill = sessionResponse.engagementDetails.skillName;
        language = sessionResponse.engagementDetails.language;
        userAgent = "AndroidChat";
        // These are empty containers rather than null, so the serialized request carries empty
        // lists instead of omitting the keys.
        preChatLines = new Line();
        customVariables = new CustomVariable();
    }
}
