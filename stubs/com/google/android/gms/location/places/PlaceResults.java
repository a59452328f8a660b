/*
 * Part of the Google Play services places stand-in: the items and status shared by
 * AutocompletePredictionBuffer and PlaceBuffer.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

abstract class PlaceResults<T> implements DataBuffer<T> {
    private final Status status;
    private List<T> items;

    PlaceResults(Status status, List<T> items) {
        this.status = status;
        this.items = items;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public T get(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void release() {
        items = java.util.Collections.emptyList();
    }
}
