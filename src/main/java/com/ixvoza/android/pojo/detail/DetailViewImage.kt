/*
 * A DetailView variant that carries a single image URL string.
 */
package com.ixvoza.android.pojo.detail

data class DetailViewImage(
    val url: String
) : DetailView()
