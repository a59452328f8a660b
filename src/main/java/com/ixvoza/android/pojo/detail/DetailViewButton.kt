/*
 * Detail element for a button with label, color string and destination.
 */
package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.VFDestination

data class DetailViewButton(
    val label: String,
    val color: String,
    val destination: VFDestination
) : DetailView()
