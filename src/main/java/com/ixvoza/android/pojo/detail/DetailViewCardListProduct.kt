/*
 * Detail element for a product row in a card list. It has borders, a title with a bold flag and a
 * required right label. The left border color, caption, count label and destination are optional.
 */
package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.VFDestination
import com.ixvoza.android.pojo.response.Border

data class DetailViewCardListProduct(
    val borders: List<Border>,
    val title: String,
    val isTitleBold: Boolean,
    val leftBorderColor: String?,
    val caption: String?,
    val rightLabel: String,
    val countLabel: String?,
    val destination: VFDestination?
) : DetailView()
