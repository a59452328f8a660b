/*
 * A DetailView wrapping one VFUrlButton, which may be null.
 */
package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.VFUrlButton

data class DetailViewUrlButton(val urlButton: VFUrlButton?) : DetailView()
