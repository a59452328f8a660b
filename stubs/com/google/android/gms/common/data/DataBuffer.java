/*
 * Stand-in for Google Play services' com.google.android.gms.common.data.DataBuffer: results held
 * until released.
 */
package com.google.android.gms.common.data;

public interface DataBuffer<T> {
    T get(int position);

    int getCount();

    void release();
}
