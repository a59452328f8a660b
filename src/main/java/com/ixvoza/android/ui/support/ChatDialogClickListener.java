/*
 * Dialog click listener that captures a ChatActivity and a FontEditText when created. On each
 * click it hands the text field, the dialog and the pressed button index to the activity's
 * onFeedbackButtonPressed.
 */
package com.ixvoza.android.ui.support;

import android.content.DialogInterface;

import com.ixvoza.android.ui.views.FontEditText;

final class ChatDialogClickListener implements DialogInterface.OnClickListener {

    private final ChatActivity activity;
    private final FontEditText text;

    private ChatDialogClickListener(ChatActivity activity, FontEditText text) {
        this.activity = activity;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(ChatActivity activity, FontEditText text) {
        return new ChatDialogClickListener(activity, text);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onFeedbackButtonPressed(text, dialog, which);
    }
}
