package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.VFDestination

/**
 * Botones con ventana de confirmación
 */
data class DetailViewConfirmationButton(
    val title: String, val label: String,
    val color: String, val destination: VFDestination?, val labelConfirm: String,
    val labelCancel: String, val confirmationText: String
) : DetailView()
