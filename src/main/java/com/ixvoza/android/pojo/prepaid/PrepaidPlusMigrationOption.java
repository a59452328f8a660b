/*
 * Groups a titled migration option with its tariffs as key-value pairs, a list of bonus options
 * and one detail view entry.
 */
package com.ixvoza.android.pojo.prepaid;

import com.ixvoza.android.pojo.gui.KeyValuePair;
import com.ixvoza.android.pojo.gui.detailview.GuiDetailViewDetail;

import java.util.List;

public class PrepaidPlusMigrationOption {
    public String                   title;
    public List<KeyValuePair>       tariffs;
    public List<BonusOption>        bonusOptions;
    public GuiDetailViewDetail      guiDetailView;
}
