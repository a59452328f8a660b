/*
 * A ScreenView holding secondsToMidnight as a Long and a formatLabel string.
 */
package com.ixvoza.android.pojo.screen

data class ScreenViewLocalTimeText(
    val secondsToMidnight: Long,
    val formatLabel: String
) : ScreenView()
