/*
 * Sends each click to toggleExpanded on the presenter it holds, which flips the expansion only
 * when the model is collapsable. The constructor is private, so create is the only way to build an
 * instance.
 */
package com.ixvoza.android.ui.detailview.items;

import android.view.View;

/**
 * Click listener used by {@link CardListContainerPresenter}
 */
final class CardListContainerClickListener implements View.OnClickListener {

    private final CardListContainerPresenter presenter;

    private CardListContainerClickListener(CardListContainerPresenter presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(CardListContainerPresenter presenter) {
        return new CardListContainerClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.toggleExpanded();
    }
}
