/*
 * A titled DetailView group whose list of nested containers may be null.
 */
package com.ixvoza.android.pojo.detail

data class DetailViewListGroup(
    val title: String,
    val containers: List<DetailView>?
) : DetailView()
