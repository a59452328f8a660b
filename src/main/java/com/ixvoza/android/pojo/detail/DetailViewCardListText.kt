/*
 * Detail element carrying one plain content string for a card list.
 */
package com.ixvoza.android.pojo.detail

data class DetailViewCardListText(
    val content: String
) : DetailView()
