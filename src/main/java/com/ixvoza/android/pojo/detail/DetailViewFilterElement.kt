package com.ixvoza.android.pojo.detail

/**
 * Elemento de filtro con sus contenedores.
 */
data class DetailViewFilterElement(
    val containers: List<DetailView>
) : DetailView()
