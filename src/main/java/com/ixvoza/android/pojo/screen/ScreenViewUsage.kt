/*
 * Wraps a list of usage items as a single ScreenView entry.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.UsageItem

data class ScreenViewUsage(
        val usageItems: List<UsageItem>
): ScreenView()
