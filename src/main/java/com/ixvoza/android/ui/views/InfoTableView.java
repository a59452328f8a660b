/*
 * Displays a table page as a titled row of weighted columns, each showing three labels, with an
 * optional footer caption. The page may arrive before or after inflation, so both onFinishInflate
 * and setContent bind it, each only once the other half is ready. Binding rebuilds every column
 * view and records its labels and id in columns so callers can change the texts afterwards.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.gui.GuiTableColumn;
import com.ixvoza.android.pojo.gui.GuiTablePage;

import java.util.List;

public class InfoTableView extends LinearLayout {

    private LinearLayout containerView;
    private TextView headerView;
    private GuiTablePage page;
    private TextView footerView;

    /**
     * Refilled on each bind, one entry per column in page order.
     */
    List<InfoTableColumn> columns = com.c.a.a.d.a_2.a();

    public InfoTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        headerView = (TextView) findViewById(R.id.infotable_header);
        footerView = (TextView) findViewById(R.id.infotable_footer);
        containerView = (LinearLayout) findViewById(R.id.infotable_container);

        if (page != null) {
            bindContent();
        }
    }

    public void setContent(GuiTablePage page) {
        this.page = page;
        if (containerView != null && this.page != null) {
            bindContent();
        }
    }

    public List<InfoTableColumn> getColumns() {
        return columns;
    }

    private void bindContent() {
        // Header and footer are hidden when their text is null or empty.
        if (TextUtils.isEmpty(page.title)) {
            headerView.setVisibility(GONE);
        } else {
            headerView.setText(page.title);
            headerView.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(page.caption)) {
            footerView.setVisibility(GONE);
        } else {
            footerView.setText(page.caption);
            footerView.setVisibility(VISIBLE);
        }

        // Clearing both the list and the child views first lets a repeated bind replace the
        // columns instead of appending to them.
        columns.clear();
        containerView.removeAllViews();
        int count = page.columns.size();
        int index = 0;
        int margin = (int) getResources().getDimension(R.dimen.info_table_element_padding);
        for (GuiTableColumn column : page.columns) {
            // Inflated without a parent, so the XML root's layout params are dropped and the
            // params set below apply.
            LinearLayout columnView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.info_table_element, null);
            TextView columnTopLabel = (TextView) columnView.findViewById(R.id.usage_element_toplabel);
            TextView columnCenterLabel = (TextView) columnView.findViewById(R.id.usage_element_centerlabel);
            TextView columnBottomLabel = (TextView) columnView.findViewById(R.id.usage_element_bottomlabel);
            columns.add(new InfoTableColumn(columnTopLabel, columnCenterLabel, columnBottomLabel, column.id));
            columnTopLabel.setText(column.labelTop);
            columnCenterLabel.setText(column.labelMiddle);
            columnBottomLabel.setText(column.labelBottom);

            // Zero width with a weight shares the row in proportion to itemWeight.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, column.itemWeight);
            // The first column gets a right margin and the last a left one; with three columns the
            // middle one has none, and a lone column keeps only the left margin because the second
            // setMargins replaces the first.
            if (index == 0) {
                params.setMargins(0, 0, margin, 0);
            }
            if (index == count - 1) {
                params.setMargins(margin, 0, 0, 0);
            }
            columnView.setLayoutParams(params);
            containerView.addView(columnView);

            index++;
        }
    }

    /**
     * Holds the three label views of one column plus its id.
     */
    public static class InfoTableColumn {

        public TextView topLabel;
        public TextView centerLabel;
        public TextView bottomLabel;

        public int columnId;

        public InfoTableColumn(TextView columnTopLabel, TextView columnCenterLabel, TextView columnBottomLabel,  int id) {
            this.topLabel = columnTopLabel;
            this.centerLabel = columnCenterLabel;
            this.bottomLabel = columnBottomLabel;
            this.columnId = id;
        }

    }

}
