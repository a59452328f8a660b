/*
 * Toggles the owning ListGroupItemPresenter between expanded and collapsed on each click by
 * inverting its expanded flag, always passing true as the second argument to setExpanded.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.View;

final class ListGroupItemClickListener implements View.OnClickListener {
	private final ListGroupItemPresenter owner;

	private ListGroupItemClickListener(ListGroupItemPresenter owner) {
		this.owner = owner;
	}

	public static View.OnClickListener create(ListGroupItemPresenter owner) {
		return new ListGroupItemClickListener(owner);
	}

	@Override
	public void onClick(View v) {
		owner.setExpanded(!owner.expanded, true);
	}
}
