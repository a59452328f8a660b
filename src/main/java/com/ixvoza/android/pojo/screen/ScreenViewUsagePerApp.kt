/*
 * Wraps a list of per-app usage items as a single ScreenView entry.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.UsagePerAppItem

data class ScreenViewUsagePerApp(
        val usagePerAppItems: List<UsagePerAppItem>
): ScreenView()
