/*
 * A ScreenView with no data, compared by identity because it is not a data class.
 */
package com.ixvoza.android.pojo.screen

class ScreenViewInvalid : ScreenView()
