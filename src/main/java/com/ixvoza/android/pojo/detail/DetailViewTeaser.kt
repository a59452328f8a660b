/*
 * A titled teaser with a background color; its header button, DetailLink items and destination are
 * all nullable.
 */
package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.DetailLink
import com.ixvoza.android.pojo.VFConfirmButton
import com.ixvoza.android.pojo.VFDestination

data class DetailViewTeaser(
    val title: String,
    val bgColor: String,
    val headerButton: VFConfirmButton?,
    val items: List<DetailLink>?,
    val destination: VFDestination?
) : DetailView()
