/*
 * Pairs a header string with its list of table columns as one ScreenView.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.VFTableColumn

data class ScreenViewTable (
         val header : String,
         val columns: List<VFTableColumn>
) : ScreenView()
