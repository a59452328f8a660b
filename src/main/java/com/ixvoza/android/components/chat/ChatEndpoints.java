/*
 * Keeps a string-keyed table of chat service URLs that other code reads through getUrl. The
 * engagement, slot and request URLs are built from an account response's base URI, with the scheme
 * taken from a system property. The session URLs are appended to a session path, and later
 * responses overwrite the next and typing entries with links they carry. The table starts empty,
 * so getUrl returns null for any key not yet put.
 */
package com.ixvoza.android.components.chat;

import android.text.TextUtils;

import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.chat.AccountResponse;
import com.ixvoza.android.pojo.chat.EventsResponse;
import com.ixvoza.android.pojo.chat.InfoLink;
import com.ixvoza.android.pojo.chat.InfoResponse;
import com.ixvoza.android.pojo.chat.Link;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChatEndpoints {

    /** The scheme of the setting ixvoza.liveChatBaseUrl, https for the real service. */
    private static final String SCHEME = System.getProperty("ixvoza.liveChatBaseUrl", "https://").split("//")[0] + "//";

    private final Map<String, String> urls = new HashMap<>();

    void putEngagementUrls(AccountResponse accountResponse, BillingCustomer activeCustomer) {
        String baseUrl = SCHEME.concat(accountResponse.baseURI);
        String identifier = activeCustomer != null && activeCustomer.chatSessionVisitorId != null ? String.format("", activeCustomer.chatSessionVisitorId) : "";
        String version = String.format(Locale.ROOT, "", 1);
        urls.put("chat-engagement", String.format(Locale.ROOT, "%s/api/account/%s/app/engagement/visitors%s%s", baseUrl, "", identifier, version));
    }

    void putSlotUrls(AccountResponse accountResponse) {
        String baseUrl = SCHEME.concat(accountResponse.baseURI);
        String version = String.format(Locale.ROOT, "", 1);
        urls.put("chat-available-slots", String.format(Locale.ROOT, "%s/api/account/%s/chat/availableSlots%s", baseUrl, "", version));
        urls.put("chat-request", String.format(Locale.ROOT, "%s/api/account/%s/chat/request%s", baseUrl, "", version));
    }

    void putSessionUrls(String session) {
        urls.put("chat-info", session + "/info");
        // The next and send-message entries start as the same events path; updateNextUrl later
        // replaces only the next entry.
        urls.put("next", session + "/events");
        urls.put("send-message", session + "/events");
        urls.put("transcript-request", session + "/transcriptRequest");
        urls.put("exit-survey", session + "/exitSurvey");
    }

    /**
     * Every link whose rel is next overwrites the entry, so with several such links the last one
     * wins; a null events block or link list leaves the previous URL in place.
     */
    void updateNextUrl(EventsResponse eventsResponse) {
        if (eventsResponse.events != null && eventsResponse.events.link != null) {
            List<Link> links = eventsResponse.events.link;
            for (int i = 0; i < links.size(); i++) {
                if (links.get(i).rel.equals("next")) {
                    urls.put("next", links.get(i).href);
                }
            }
        }
    }

    void updateTypingUrls(InfoResponse infoResponse) {
        if (infoResponse.info != null && infoResponse.info.link != null) {
            List<InfoLink> links = infoResponse.info.link;
            for (int i = 0; i < links.size(); i++) {
                if (links.get(i).rel.equals("agent-typing")) {
                    urls.put("agent-typing", links.get(i).href);
                } else if (!TextUtils.isEmpty(links.get(i).rel) && links.get(i).rel.equals("visitor-typing")) {
                    urls.put("visitor-typing", links.get(i).href);
                }
            }
        }
    }

    public String getUrl(String key) {
        return urls.get(key);
    }
}
