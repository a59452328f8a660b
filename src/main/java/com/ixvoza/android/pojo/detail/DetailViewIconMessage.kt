/*
 * Holds a text content paired with an icon string as a DetailView entry.
 */
package com.ixvoza.android.pojo.detail

data class DetailViewIconMessage(
    val content: String,
    val icon: String
) : DetailView()
