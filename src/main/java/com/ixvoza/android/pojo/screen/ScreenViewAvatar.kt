/*
 * A ScreenView pairing an icon string with a non-null VFDestination.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.VFDestination

data class ScreenViewAvatar(
    val icon: String,
    val destination: VFDestination
) : ScreenView()
