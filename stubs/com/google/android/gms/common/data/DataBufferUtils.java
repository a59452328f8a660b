/*
 * Stand-in for Google Play services' com.google.android.gms.common.data.DataBufferUtils: called
 * members only.
 */
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class DataBufferUtils {
    private DataBufferUtils() {
    }

    /** Copies the buffer's items into a list, then releases the buffer. */
    public static <T> ArrayList<T> freezeAndClose(DataBuffer<T> buffer) {
        ArrayList<T> items = new ArrayList<>();
        for (int i = 0; i < buffer.getCount(); i++) {
            items.add(buffer.get(i));
        }
        buffer.release();
        return items;
    }
}
