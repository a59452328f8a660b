/*
 * A DetailView that nests a non-null list of other DetailView containers.
 */
package com.ixvoza.android.pojo.detail

data class DetailViewTableView(
    val containers: List<DetailView>
) : DetailView()
