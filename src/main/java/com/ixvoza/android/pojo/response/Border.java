/*
 * Describes one border edge: a color string and the side it sits on.
 */
package com.ixvoza.android.pojo.response;

public class Border {
    public String color;
    public Side side;

    public enum Side {
        top,
        left,
        bottom,
        right,
    }
}
