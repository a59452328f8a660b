/*
 * Holds session, visitor and page ids plus nested engagement details. ChatRequest copies several
 * of these fields to build its request.
 */
package com.ixvoza.android.pojo.chat;

public class CreateSessionResponse {

    public String sessionId;
    public String visitorId;
    public String status;
    public String pageId;
    /**
     * Starts non-null, so code reading engagement fields on a freshly built object needs no null
     * check.
     */
    public EngagementDetails engagementDetails = new EngagementDetails();

    public class EngagementDetails {
        public long skillId;
        public String language;
        public String campaignId;
        public String engagementId;
        public String skillName;
        public int validForSeconds;
        public String windowId;
        public String contextId;
        public int engagementRevision;
    }
}
