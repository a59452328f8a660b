/*
 * An immutable value holder for a channel id, user id and push token, built by the registration
 * client from stored preferences. Any field may be null.
 */
package com.ibm.mce.sdk.registration;

import com.ibm.mce.sdk.api.registration.RegistrationDetails;

public class RegistrationDetailsImpl implements RegistrationDetails {
    private String pushToken;
    private String userId;
    private String channelId;
    /**
     * Package-private, so only this package creates instances. The argument order is channel id,
     * then user id, then push token.
     */
    RegistrationDetailsImpl(String channelId, String userId, String pushToken) {
        this.channelId = channelId;
        this.userId = userId;
        this.pushToken = pushToken;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getPushToken() {
        return pushToken;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public boolean isPushRegistered() {
        // A null, empty or whitespace-only token counts as not registered; for example, " " trims
        // to length 0 and returns false.
        return (pushToken != null && pushToken.trim().length() > 0);
    }
}
