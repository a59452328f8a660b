/*
 * Single-field holder for an available-slots count as an int.
 */
package com.ixvoza.android.pojo.chat;

public class AvailableSlots {
    public int availableSlots;
}
