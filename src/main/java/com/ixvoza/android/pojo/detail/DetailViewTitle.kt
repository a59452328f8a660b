/*
 * A DetailView holding title text and its font size as an Int.
 */
package com.ixvoza.android.pojo.detail

data class DetailViewTitle(val content: String, val fontSize: Int) : DetailView()
