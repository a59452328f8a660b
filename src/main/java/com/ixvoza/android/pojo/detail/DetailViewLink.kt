/*
 * A DetailView variant that wraps a list of DetailLink items.
 */
package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.DetailLink

data class DetailViewLink(
    val items: List<DetailLink>
) : DetailView()
