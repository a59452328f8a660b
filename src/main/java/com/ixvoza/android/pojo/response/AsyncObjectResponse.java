/*
 * Carries usage item components and screen view containers returned together in one response.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.UsageItem;
import com.ixvoza.android.pojo.screen.ScreenView;

import java.util.List;

public class AsyncObjectResponse {
    public List<UsageItem> components;
    public List<ScreenView> containers;
}
