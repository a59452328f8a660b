package com.ibm.mce.sdk.api.registration;

/**
 * The ids the MCE server gave this installation, and the push token of its delivery channel.
 */
public interface RegistrationDetails {

    String getUserId();

    String getChannelId();

    String getPushToken();

    boolean isPushRegistered();
}
