package com.ixvoza.android.messaging;

import com.google.gson.Gson;

/**
 * Used to track changes between two object live cycles. Takes a snapshot of the original version
 * and compares it to the current version to see if any change was made.
 */
public class ChangeTracker<T> {

    private T snapshot;

    @SuppressWarnings("unchecked")
    private Class<T> getValueClass() {
        return (Class<T>) value.getClass();
    }

    /**
     * Relies on T.equals. With identity equals this is always true, since the snapshot is a
     * separate object.
     */
    public boolean isModified() {
        return !value.equals(snapshot);
    }

    /**
     * A Gson round trip gives a separate copy of the runtime class. A null value throws in
     * getValueClass.
     */
    public void takeSnapshot() {
        Gson mapper = new Gson();
        snapshot = mapper.fromJson(mapper.toJson(value), getValueClass());
    }

    private T value;

    /**
     * Constructor for the data class that is being tracked
     * @param value current version of the data object
     */
    public ChangeTracker(T value) {
        this.value = value;
        takeSnapshot();
    }

    public T getValue() {
        return value;
    }

    public T getSnapshot() {
        return snapshot;
    }
}
