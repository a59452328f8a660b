/*
 * A ScreenView of bill items, a caption, two VFButtons and an icon; every field may be null.
 */
package com.ixvoza.android.pojo.screen

import com.ixvoza.android.pojo.UsageItem
import com.ixvoza.android.pojo.VFButton

data class ScreenViewBill(val billItems: List<UsageItem>?, val bottomCaption: String?, val button: VFButton?, val paymentButton: VFButton?, val bottomIcon: String?) : ScreenView()
