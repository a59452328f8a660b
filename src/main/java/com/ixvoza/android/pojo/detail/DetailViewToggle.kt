/*
 * A DetailView pairing a title string with its VFToggle.
 */
package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.VFToggle

data class DetailViewToggle(val title: String, val toggler: VFToggle) : DetailView()
