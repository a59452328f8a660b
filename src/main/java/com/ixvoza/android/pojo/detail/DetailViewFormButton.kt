package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.VFDestination

/**
 * Botones de formulario
 */
data class DetailViewFormButton(
    val label: String,
    val color: String,
    val dataSources: List<String>,
    val destination: VFDestination?
) : DetailView()
