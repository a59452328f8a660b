/*
 * Label and state are var, so reassigning either changes this data class's equals and hashCode.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.ViewState

data class ScreenViewText(
        var label: String,
        var state: ViewState
):ScreenView()
