/*
 * A DetailView that holds a list of VFRadioOption entries plus a valueType string.
 */
package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.VFRadioOption

data class DetailViewRadioSection(
    val radioOptions: List<VFRadioOption>,
    val valueType: String
) : DetailView()
