/*
 * Holds the fields of one bill as plain public data, plus a detail view description used to show
 * it.
 */
package com.ixvoza.android.pojo.bills;

import com.ixvoza.android.pojo.gui.detailview.GuiDetailViewDetail;

public class BillDetails {

    public String title;

    public String status;

    public String amount;

    public String balance;

    public String dueDate;

    public GuiDetailViewDetail guiDetailView;
}
