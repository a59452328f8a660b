package com.ixvoza.android.ibmpush.inbox;

import com.ibm.mce.sdk.plugin.inbox.j;

import java.util.List;

/**
 * Compares two message lists held by reference, and neither list is copied.
 */
class MessageDiffCallback extends android.support.v7.d.b_2.a_2 {
    List<j> oldList;
    private List<j> newList;

    MessageDiffCallback(List<j> oldList, List<j> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int a() {
        // a() returns the size of newList and b() the size of oldList.
        return newList.size();
    }

    @Override
    public int b() {
        return oldList.size();
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        return newList.get(oldItemPosition).a()
                .equals(oldList.get(newItemPosition).a());
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        j newJ = newList.get(oldItemPosition);
        j oldJ = oldList.get(newItemPosition);

        // Any exception while comparing counts as a difference, so the diff does not crash.
        try {
            return j.a(newJ)
                    .equals(j.a(oldJ));
        } catch (Exception e) {
            return false;
        }
    }
}
