package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.VFDestination
import com.ixvoza.android.pojo.response.Border

/**
 * Menu desplegable para la vista detalle.
 */
data class DetailViewExpandableMenuProduct(
    val borders: List<Border>,
    val title: String,
    val leftBorderColor: String?,
    val caption: String?,
    val rightLabel: String,
    val countLabel: String?,
    val destination: VFDestination?,
    val isTitleBold: Boolean
) : DetailView()
