/*
 * Detail element with collapse flags plus header and item subviews, whose lists allow nulls.
 */
package com.ixvoza.android.pojo.detail

data class DetailViewCardList(
    val isCollapsable: Boolean,
    val isCollapsed: Boolean,
    val cardListHeaders: List<DetailView?>,
    val cardListItems: List<DetailView?>
) : DetailView()
