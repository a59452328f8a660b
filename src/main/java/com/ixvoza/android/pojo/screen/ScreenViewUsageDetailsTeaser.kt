/*
 * Holds a required title plus a caption, right label and destination that may each be null, as one
 * ScreenView.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.VFDestination

data class ScreenViewUsageDetailsTeaser(
    val title: String,
    val caption: String?,
    val rightLabel: String?,
    val destination: VFDestination?
): ScreenView()
