/*
 * A ScreenView with no fields; it is not a data class, so equality is by identity.
 */
package com.ixvoza.android.pojo.screen

class ScreenViewDivider : ScreenView()
