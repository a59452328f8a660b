/*
 * A ScreenView holding only a list of VFGridItem, with no header.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.VFGridItem

data class ScreenViewImageGrid(val items: List<VFGridItem>) : ScreenView()
