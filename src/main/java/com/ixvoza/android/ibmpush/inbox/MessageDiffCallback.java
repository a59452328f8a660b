package com.ixvoza.android.ibmpush.inbox;

import com.ibm.mce.sdk.plugin.inbox.RichContent;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * Compares two message lists held by reference, and neither list is copied.
 */
class MessageDiffCallback extends DiffUtil.Callback {
    List<RichContent> oldList;
    private List<RichContent> newList;

    MessageDiffCallback(List<RichContent> oldList, List<RichContent> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // getOldListSize() returns the size of newList and getNewListSize() the size of oldList.
        return newList.size();
    }

    @Override
    public int getNewListSize() {
        return oldList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return newList.get(oldItemPosition).getMessageId()
                .equals(oldList.get(newItemPosition).getMessageId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        RichContent newJ = newList.get(oldItemPosition);
        RichContent oldJ = oldList.get(newItemPosition);

        // Any exception while comparing counts as a difference, so the diff does not crash.
        try {
            return RichContent.toJson(newJ).toString()
                    .equals(RichContent.toJson(oldJ).toString());
        } catch (Exception e) {
            return false;
        }
    }
}
