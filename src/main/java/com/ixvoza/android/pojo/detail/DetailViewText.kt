/*
 * A DetailView variant that carries one string of text content.
 */
package com.ixvoza.android.pojo.detail

data class DetailViewText(
    val content: String
) : DetailView()
