/*
 * A ScreenView of a header string and a non-null list of VFGridItem.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.VFGridItem

data class ScreenViewGrid(val header: String, val items: List<VFGridItem>) : ScreenView()
