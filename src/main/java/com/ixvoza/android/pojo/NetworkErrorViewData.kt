/*
 * Title, text and retry flag shown for a failed network request.
 */
package com.ixvoza.android.pojo

data class NetworkErrorViewData(
    val title: CharSequence,
    val text: CharSequence,
    val canRetry: Boolean,
)
