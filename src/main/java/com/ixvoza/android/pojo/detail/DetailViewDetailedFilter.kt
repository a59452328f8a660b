package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.FilterButton

/**
 * Filtro avanzado.
 */
data class DetailViewDetailedFilter(
    val description: String,
    val filterButton: FilterButton?
) : DetailView()
