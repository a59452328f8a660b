/*
 * Holds a nullable msisdn, an icon and a destination as one ScreenView.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.VFDestination

data class ScreenViewProfileName (
        val msisdn : String?,
        val icon: String,
        val destination: VFDestination
): ScreenView()
