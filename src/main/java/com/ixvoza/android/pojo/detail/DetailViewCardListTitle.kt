/*
 * Detail element for a card list title with an integer font size.
 */
package com.ixvoza.android.pojo.detail

data class DetailViewCardListTitle(
    val content: String,
    val fontSize: Int
) : DetailView()
