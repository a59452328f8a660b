/*
 * Carries the slider's min, max and current values, a background color string for the current
 * value and two optional side labels, as one ScreenView.
 */
package com.ixvoza.android.pojo.screen

data class ScreenViewSlider(val min: Int,
                            val max: Int,
                            val current: Int,
                            val bgColorCurrent: String,
                            val leftLabel: String?,
                            val rightLabel: String?) : ScreenView()
