/*
 * Reads and writes per-account settings as user data on the account the session currently selects:
 * boolean flags stored as the strings "true" or "false", and a JSON list of opened surveys. Each
 * flag getter returns false when no account of the app's type exists. The setters skip that check
 * and rely on getSelectedAccount yielding an account. Surveys are read, edited in memory and
 * written back as one JSON string.
 */
package com.ixvoza.android.components.account;

import android.accounts.AccountManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvoza.android.pojo.VFSurvey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AccountPreferences {

    private static final String KEY_NOTIFICATION_PUSHES = "notification_pushes";
    private static final String KEY_COMMERCIAL_PUSHES = "commercial_pushes";
    private static final String KEY_COOKIES_ALLOWED = "cookies_allowed";
    private static final String KEY_COOKIE_FLOW_DISPLAYED = "cookie_flow_displayed";
    private static final String KEY_OPENED_SURVEYS = "opened_surveys";

    private final AccountManager accountManager;
    private final AccountSession session;

    public AccountPreferences(AccountManager accountManager, AccountSession session) {
        this.accountManager = accountManager;
        this.session = session;
    }

    public boolean isSessionActive() {
        return session.hasAccounts();
    }

    public boolean isNotificationPushesEnabled() {
        // A missing key reads as null, which Boolean.parseBoolean turns into false, so a flag that
        // was never set counts as off.
        return session.hasAccounts() &&
                Boolean.parseBoolean(accountManager.getUserData(session.getSelectedAccount(), KEY_NOTIFICATION_PUSHES));
    }

    public void setNotificationPushesEnabled(boolean notificationPushesEnabled) {
        accountManager.setUserData(session.getSelectedAccount(), KEY_NOTIFICATION_PUSHES, String.valueOf(notificationPushesEnabled));
    }

    @Deprecated
    public boolean isCommercialPushesEnabled() {
        return session.hasAccounts() &&
                Boolean.parseBoolean(accountManager.getUserData(session.getSelectedAccount(), KEY_COMMERCIAL_PUSHES));
    }

    @Deprecated
    public void setCommercialPushesEnabled(boolean commercialPushesEnabled) {
        accountManager.setUserData(session.getSelectedAccount(), KEY_COMMERCIAL_PUSHES, String.valueOf(commercialPushesEnabled));
    }

    public void setCookiesAllowed(boolean cookiesAllowed) {
        accountManager.setUserData(session.getSelectedAccount(), KEY_COOKIES_ALLOWED, String.valueOf(cookiesAllowed));
    }

    public boolean isCookiesAllowed() {
        return session.hasAccounts() &&
                Boolean.parseBoolean(accountManager.getUserData(session.getSelectedAccount(), KEY_COOKIES_ALLOWED));
    }

    public boolean isCookieFlowDisplayed() {
        return session.hasAccounts() &&
                Boolean.parseBoolean(accountManager.getUserData(session.getSelectedAccount(), KEY_COOKIE_FLOW_DISPLAYED));
    }

    public void setCookieFlowDisplayed(boolean cookieFlowDisplayed) {
        accountManager.setUserData(session.getSelectedAccount(), KEY_COOKIE_FLOW_DISPLAYED, String.valueOf(cookieFlowDisplayed));
    }

    /**
     * Works as an upsert by id. A survey with an empty or null id is ignored. A stored survey with
     * the same id gets the new hideUntil; otherwise the survey is appended. The whole list is then
     * rewritten. For example, stored ids [a, b] and a survey with id b update b's hideUntil and
     * save [a, b] again.
     */
    public void saveSurvey(VFSurvey openedSurvey) {
        if (!TextUtils.isEmpty(openedSurvey.id)) {
            boolean isNew = true;
            List<VFSurvey> surveys = getOpenedSurveys();
            // The loop does not stop at the first match, so if stored ids are duplicated, every
            // one of them receives the new hideUntil.
            for (VFSurvey vfSurvey : surveys) {
                if (vfSurvey != null &&
                        !TextUtils.isEmpty(openedSurvey.id)
                        && !TextUtils.isEmpty(vfSurvey.id) &&
                        vfSurvey.id.equals(openedSurvey.id)) {
                    isNew = false;
                    vfSurvey.hideUntil = openedSurvey.hideUntil;
                }
            }

            if (isNew) {
                surveys.add(openedSurvey);
            }
            saveSurveys(surveys);
        }
    }

    public List<VFSurvey> getOpenedSurveys() {
        // A missing key yields a fresh mutable list. Otherwise Gson rebuilds the list, and the
        // anonymous TypeToken keeps VFSurvey as the element type so the items are not plain maps.
        String surveysJson = accountManager.getUserData(session.getSelectedAccount(), KEY_OPENED_SURVEYS);
        if (surveysJson != null) {
            Type listType = new TypeToken<List<VFSurvey>>() {
            }.getType();
            return new Gson().fromJson(surveysJson, listType);
        } else {
            return new ArrayList<>();
        }
    }

    private void saveSurveys(List<VFSurvey> surveys) {
        // Gson serializes the full list, which replaces any previous value under the key.
        String json = new Gson().toJson(surveys);
        accountManager.setUserData(session.getSelectedAccount(), KEY_OPENED_SURVEYS, json);
    }


}
