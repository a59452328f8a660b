/*
 * One titled list-group row with a border color, a right label, nullable options and an expanded
 * flag.
 */
package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.ListGroupItem

data class DetailViewListGroupItem(
    val title: String,
    val leftBorderColor: String,
    val rightLabel: String,
    val listGroupOptions: List<ListGroupItem>?,
    val isExpanded: Boolean
) : DetailView()
