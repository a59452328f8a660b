package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.response.Border

/**
 * Dato de un menu desplegable
 */
data class DetailViewExpandableMenuText(
    val content: String,
    val borders: List<Border>
) : DetailView()
