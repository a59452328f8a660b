/*
 * Pairs a header string with its list of tab items as one ScreenView.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.VFTabContainerItem

data class ScreenViewTab (
        val header : String,
        val triggers: List<VFTabContainerItem>
): ScreenView()
