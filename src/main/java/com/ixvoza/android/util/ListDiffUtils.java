package com.ixvoza.android.util;

import java.util.List;

/**
 * Membership uses equals via List.contains, so each pass is quadratic in list size. Duplicates are
 * added once per occurrence.
 */
public final class ListDiffUtils {

    /**
     * Computes added and removed items in one go and adds it to onlyLeft and
     * onlyRight respectively.
     */
    public static <T> void addSymmetricDifference(
            List<T> left,
            List<T> right,
            List<T> onlyLeft,
            List<T> onlyRight) {
        // Items only in left go to onlyRight, and items only in right go to onlyLeft. Results are
        // appended, not cleared first.
        for (T item : left) {
            if (!right.contains(item)) {
                onlyRight.add(item);
            }
        }
        for (T item : right) {
            if (!left.contains(item)) {
                onlyLeft.add(item);
            }
        }
    }
}
