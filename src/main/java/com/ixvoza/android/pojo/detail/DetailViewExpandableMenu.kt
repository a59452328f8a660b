package com.ixvoza.android.pojo.detail

/**
 * Menu desplegable
 */
data class DetailViewExpandableMenu(
    val title: String,
    val rightLabel: String,
    val caption: String,
    val isExpanded: Boolean,
    val containers: List<DetailView>?
) : DetailView()
