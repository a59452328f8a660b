/*
 * A DetailView table built from a list of DetailTableRow rows.
 */
package com.ixvoza.android.pojo.detail

import com.ixvoza.android.pojo.DetailTableRow

data class DetailViewTable(
    val rows: List<DetailTableRow>
) : DetailView()
