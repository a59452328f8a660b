/*
 * A layout that implements LayerSelector by storing whatever id it is given and logging each
 * change. It has no title, so getCurrentLayerTitle always returns null.
 */
package com.ixvoza.android.ui.views.coveragemaps.bottombars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.common.lib.util.logging.Logger;
import com.ixvoza.android.ui.views.coveragemaps.CoverageMapsMapFragment;

public class ButtonBottomBar extends RelativeLayout implements CoverageMapsMapFragment.LayerSelector {

    /**
     * Null until setCurrentLayerId is first called.
     */
    private String currentLayerId = null;

    public ButtonBottomBar(Context context) {
        super(context);
    }

    public ButtonBottomBar(Context context, AttributeSet attr) {
        super(context, attr);

    }


    @Override
    public void setCurrentLayerId(String layerId) {
        Logger.info("ButtonBottomBar", "Set layerid for disturbances to " + layerId);
        // There is no check for null or repeated ids; the last value wins.
        currentLayerId = layerId;
    }

    @Override
    public String getCurrentLayerId() {
        return currentLayerId;
    }

    @Override
    public String getCurrentLayerTitle() {
        return null;
    }
}
