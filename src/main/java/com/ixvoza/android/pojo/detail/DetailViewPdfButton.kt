/*
 * A labeled, colored PDF button DetailView whose destination may be null.
 */
package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.VFDestination

data class DetailViewPdfButton(
    val label: String,
    val color: String,
    val destination: VFDestination?
) : DetailView()
