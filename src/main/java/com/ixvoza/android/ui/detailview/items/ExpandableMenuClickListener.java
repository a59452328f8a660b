/*
 * Toggles the expanded state of its ExpandableMenuPresenter with animation on each click, by
 * passing the negated expanded flag to setExpanded. Instances are built only through create.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.View;

final class ExpandableMenuClickListener implements View.OnClickListener {

    private final ExpandableMenuPresenter presenter;

    private ExpandableMenuClickListener(ExpandableMenuPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(ExpandableMenuPresenter presenter) {
        return new ExpandableMenuClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.setExpanded(!presenter.expanded, true);
    }
}
