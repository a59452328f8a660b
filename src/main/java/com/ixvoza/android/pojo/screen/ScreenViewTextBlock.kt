/*
 * Groups an icon, a title and a list of text items with a destination that may be null into one
 * ScreenView.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.TextItem
import com.ixvoza.android.pojo.VFDestination

data class ScreenViewTextBlock (
        val icon: String,
        val title: String,
        val textItems: List<TextItem>,
        val destination: VFDestination?
): ScreenView()
