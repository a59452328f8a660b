/*
 * Lets an implementer receive a GuiDestination through a single setter-style method.
 */
package com.ixvoza.android.pojo;

import com.ixvoza.android.pojo.gui.GuiDestination;

public interface IDestinationProcessor {
    void setDestination(GuiDestination destination);
}
