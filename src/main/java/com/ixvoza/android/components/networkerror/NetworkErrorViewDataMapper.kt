/*
 * Turns a request failure into the title, text and retry flag for an error screen. NetUtils
 * decides whether the throwable is a connection error and supplies any error HTML.
 * LocalizationManager strings fill in the rest.
 */
package com.ixvoza.android.components.networkerror

import com.ixvoza.android.components.helper.LocalizationManager
import com.ixvoza.android.pojo.NetworkErrorViewData
import com.ixvoza.android.util.NetUtils

class NetworkErrorViewDataMapper(private val ls: LocalizationManager) {
    
    fun toViewData(throwable: Throwable): NetworkErrorViewData {
        val isNoInternet = isNoInternetError(throwable)
        val errorMessage = getErrorMessage(throwable)
        val title = if (isNoInternet) ls.dashboardNoConnectionTitle else ls.dashboardHttp500Title
        // A non-empty error message always wins. For example, a connection error with no message
        // gets the no-connection title and text, with canRetry true.
        val description = if (errorMessage.isNullOrEmpty()) {
            if (isNoInternet) ls.dashboardNoConnectionText else ls.dashboardHttp500Text
        } else errorMessage
        return NetworkErrorViewData(title, description, isNoInternet)
    }
    
    private fun isNoInternetError(errorThrowable: Throwable): Boolean {
        return NetUtils.isConnectionError(errorThrowable)
    }
    
    private fun getErrorMessage(errorThrowable: Throwable): CharSequence? {
        return NetUtils.getErrorHtml(errorThrowable)
    }
    
}
