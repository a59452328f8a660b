/*
 * Carries a single URL string for a bill's PDF document.
 */
package com.ixvoza.android.pojo.bills;

public class BillPdfUrl {

    public String url;
}
