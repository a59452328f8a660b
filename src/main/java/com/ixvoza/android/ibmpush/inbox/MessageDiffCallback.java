/*
 * Lets DiffUtil compare two lists of inbox RichContent messages: an item counts as the same entry
 * when its message id matches, and as unchanged only when both messages serialize to identical
 * JSON text.
 */
package com.ixvoza.android.ibmpush.inbox;

import com.ibm.mce.sdk.plugin.inbox.RichContent;

import android.support.v7.util.DiffUtil;

import java.util.List;

class MessageDiffCallback extends DiffUtil.Callback {
    List<RichContent> oldList;
    private List<RichContent> newList;

    MessageDiffCallback(List<RichContent> oldList, List<RichContent> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity rests on getMessageId alone, so an edited message that keeps its id is matched
        // to the same row and then checked by areContentsTheSame.
        return oldList.get(oldItemPosition).getMessageId()
                .equals(newList.get(newItemPosition).getMessageId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        RichContent newJ = newList.get(newItemPosition);
        RichContent oldJ = oldList.get(oldItemPosition);

        // If toJson fails, the result is false, so the row is reported as changed and rebound
        // instead of the diff stopping.
        try {
            return RichContent.toJson(newJ).toString()
                    .equals(RichContent.toJson(oldJ).toString());
        } catch (Exception e) {
            return false;
        }
    }
}
