/*
 * Describes one chatbot option: label, action, tracking and destination. The action is stored as a
 * string and turned back into the Action enum on each getAction call.
 */
package com.ixvoza.android.pojo.chatbot;

import com.ixvoza.android.pojo.Tracking;
import com.ixvoza.android.pojo.VFDestination;

public class ChatBotOption {
    public String messageId;
    public String label;
    public String action;
    public Tracking tracking;
    public VFDestination destination;

    /**
     * A null action leaves the string null, which getAction reads as unknown.
     */
    public ChatBotOption(String label, Action action) {
        this.label = label;
        if (action != null) {
            this.action = action.toString();
        }
    }

    public Action getAction() {
        return Action.getActionFromString(action);
    }

    @SuppressWarnings ( "unused" )
    public enum Action {
        close,
        retry,
        errorClose,

        acceptCookies,
        declineCookies,

        acceptPushNotifications,
        declinePushNotifications,
        unknown;

        // Example: "retry" gives retry, while "Retry" or null give unknown, because valueOf
        // matches names exactly and its exception is swallowed.
        public static Action getActionFromString(String action) {
            Action value = unknown;

            if (action != null) {
                try {
                    value = Action.valueOf(action);
                } catch (IllegalArgumentException ignored) {
                    // will result in Action.unknown
                }
            }

            return value;
        }

        // Both close and errorClose count as closing; only errorClose also counts as an error.
        public boolean isClosingAction() {
            return this == close || this == errorClose;
        }

        public boolean isErrorAction() {
            return this == errorClose;
        }
    }
}
