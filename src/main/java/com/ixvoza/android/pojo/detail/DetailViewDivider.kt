package com.ixvoza.android.pojo.detail

/**
 * Divisor.
 */
class DetailViewDivider : DetailView()
