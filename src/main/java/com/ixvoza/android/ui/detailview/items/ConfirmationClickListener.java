/*
 * Shows a confirmation dialog on click and navigates only when the user confirms. The dialog texts
 * come from the button model, while the context, gradient and tracker are read from the presenter
 * at the moment of the click.
 */
package com.ixvoza.android.ui.detailview.items;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.detail.DetailViewConfirmationButton;

final class ConfirmationClickListener implements View.OnClickListener {

    /**
     * The presenter's container, gradient and tracker are read when the click happens, not when
     * the listener is created.
     */
    private final ConfirmationButtonPresenter presenter;
    private final DetailViewConfirmationButton button;

    private ConfirmationClickListener(ConfirmationButtonPresenter presenter,
        DetailViewConfirmationButton button) {
        this.presenter = presenter;
        this.button = button;
    }

    public static View.OnClickListener create(ConfirmationButtonPresenter outer,
        DetailViewConfirmationButton button) {
        return new ConfirmationClickListener(outer, button);
    }

    /**
     * The cancel button gets a null listener, so it only closes the dialog; the confirm button
     * runs the navigation listener built for the destination.
     */
    @Override
    public void onClick(View v) {
        // Ask for confirmation before navigating to the destination
        new AlertDialog.Builder(presenter.container.getContext())
            .setTitle(button.getTitle())
            .setMessage(button.getConfirmationText())
            .setNegativeButton(button.getLabelCancel(), null)
            .setPositiveButton(button.getLabelConfirm(), DestinationNavigator
                .clickListener(button.getDestination(),
                    presenter.gradient,
                    presenter.container.getContext(),
                    presenter.tracker)).show();
    }
}
