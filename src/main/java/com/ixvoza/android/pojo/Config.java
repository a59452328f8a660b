/*
 * Holds app configuration as plain public fields: update flags with their message and URL, an
 * app-disabled flag with its reason, server time, and several content identifiers.
 */
package com.ixvoza.android.pojo;

@SuppressWarnings("unused")
public class Config {
    public long lsUpdateTime;
    public boolean updateAvailable;
    public long serverTimeInUtc;
    public boolean updateRequired;
    public String updateUrl;
    public String updateMessage;
    public boolean appDisabled;
    public String appDisabledReason;
    public String lottieEventAnimationUrl;
    public String whatsNewId;
    public String msisdnResolveUrl;
}
