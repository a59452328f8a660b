/*
 * Pairs a list of VFOption entries with a single VFButton and a formatLabel string.
 */
package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.VFButton
import com.ixvoza.android.pojo.VFOption

data class DetailViewOption(
    val options: List<VFOption>,
    val button: VFButton,
    val formatLabel: String
) : DetailView()
