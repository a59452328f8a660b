/*
 * A ScreenView of a non-null VFNotification list and an optional VFDestination.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.VFDestination
import com.ixvoza.android.pojo.VFNotification

data class ScreenViewNotification(val notifications: List<VFNotification>, val destination: VFDestination?) : ScreenView()
