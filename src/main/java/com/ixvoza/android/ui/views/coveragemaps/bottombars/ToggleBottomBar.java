/*
 * Implements LayerSelector as a row of ToggleButton children in which the toggled one is the
 * selection: its tag holds the layer id and its text is the title. ToggleButton.setToggle(true)
 * calls clearOtherToggles, which keeps the others off. The getters search the children on every
 * call and cache nothing.
 */
package com.ixvoza.android.ui.views.coveragemaps.bottombars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.common.lib.util.logging.Logger;
import com.ixvoza.android.ui.views.coveragemaps.CoverageMapsMapFragment;

public class ToggleBottomBar extends LinearLayout implements CoverageMapsMapFragment.LayerSelector {

    public ToggleBottomBar(Context context) {
        super(context);
    }

    public ToggleBottomBar(Context context, AttributeSet attr) {
        super(context, attr);

    }

    /**
     * Returns the first toggled ToggleButton child in layout order, or null. Child views of any
     * other type are skipped.
     */
    public ToggleButton getToggledButton() {
        for (int i = 0; i < getChildCount(); i++) {
            View button = getChildAt(i);
            if (button instanceof ToggleButton) {
                if (((ToggleButton) button).getToggle())
                    return (ToggleButton) button;
            }
        }
        return null;
    }

    /**
     * Compares by reference so the calling button keeps its state. Only buttons that are currently
     * on get setToggle(false), and that call does not recurse because false skips the clearing
     * step.
     */
    public void clearOtherToggles(ToggleButton button) {
        for (int i = 0; i < getChildCount(); i++) {
            View toggleButton = getChildAt(i);
            if (toggleButton != button && toggleButton instanceof ToggleButton) {

                if (((ToggleButton) toggleButton).getToggle()) {

                    ((ToggleButton) toggleButton).setToggle(false);
                }
            }
        }
    }

    @Override
    public void setCurrentLayerId(String layerId) {
        //Given layerid is unused
    }

    @Override
    public String getCurrentLayerId() {
        ToggleButton toggledButton = getToggledButton();
        if (toggledButton != null) {
            // The tag must be a String; any other type throws ClassCastException here.
            String layerId = (String) toggledButton.getTag();
            if (layerId != null) {
                return layerId;
            } else {
                Logger.error("Togglebutton", "Layerid not set on togglebutton");
            }
        } else {
            Logger.error("ToggleLayout", "Togglelayout heeft geen toggled button");
        }
        return null;
    }

    @Override
    public String getCurrentLayerTitle() {
        ToggleButton toggledButton = getToggledButton();
        // Starts from a fixed fallback text, which is returned when no child is toggled.
        String result = "Onbekend";
        if (toggledButton != null) {
            result = toggledButton.getText().toString();
        } else {
            Logger.error("ToggleLayout", "Togglelayout heeft geen toggled button");
        }
        return result;
    }
}
