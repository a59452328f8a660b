/*
 * A DetailView describing one text input; only its value may be null.
 */
package com.ixvoza.android.pojo.detail

data class DetailViewTextInputSection(val label: String, val hint: String, val valueType: String, val inputType: String, val value: String?, val isSecure: Boolean) : DetailView()
