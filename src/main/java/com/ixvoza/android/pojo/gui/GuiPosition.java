/*
 * Describes how an element is placed. Placement goes by a method, then by angle and distance for
 * angular placement, by total and index within a group, or at a compass point. Rhumb maps eight
 * compass points to fractional x and y on the 0 to 1 grid described above.
 */
package com.ixvoza.android.pojo.gui;

import android.graphics.PointF;

/**
 * x, y
 * 0,0 - ..., ...
 * ..., ... - 1,1
 */

public class GuiPosition {

    public enum Method {
        angular,                                                // calculated by angle and distance
        horizontalgroup,                                        // elements should be in the bottom of a group
        absolute,                                               // only for Voda World
        flyin,                                                  // element flys in
    }

    public enum Distance {
        far,
        middle,
        near,
    }

    /**
     * Each point stores x and y as fractions. For example, ne has x 0.85 and y 0.15, so it sits
     * near the corner where x is 1 and y is 0.
     */
    public enum Rhumb {
        nw(0.15f, 0.15f),
        n(0.5f, 0.15f),
        ne(0.85f, 0.15f),
        e(0.85f, 0.5f),
        se(0.85f, 0.85f),
        s(0.5f, 0.85f),
        sw(0.15f, 0.90f),
        w(0.15f, 0.5f),
        ;

        private float mx;

        private float my;

        Rhumb(float mx, float my) {
            this.mx = mx;
            this.my = my;
        }

        /**
         * Returns a new PointF on each call, so changing the result does not alter the enum's
         * stored values.
         */
        public PointF getPosition() {
            return new PointF(mx, my);
        }
    }

    public Method method;

    public int angle;                                                // angle (in °)

    public Distance distance;

    public int groupTotal;                                          // how many elements in the group

    public int groupIndex;                                          // index in elements group

    public Rhumb rhumb;

    public boolean shouldMoveAutonomous;

    public GuiPosition() {}

    public GuiPosition(GuiPosition.Method method) {
        this.method = method;
    }

    /**
     * Choosing a distance implies angular placement, so the method is set to angular here.
     */
    public GuiPosition(GuiPosition.Distance distance) {
        this.method = GuiPosition.Method.angular;
        this.distance = distance;
    }

    /**
     * Copies only the method, angle, distance and group fields, so in the copy rhumb stays null
     * and shouldMoveAutonomous stays false.
     */
    @Override
    public GuiPosition clone() {
        GuiPosition guiPosition = new GuiPosition();
        guiPosition.angle = angle;
        guiPosition.distance = distance;
        guiPosition.groupTotal = groupTotal;
        guiPosition.groupIndex = groupIndex;
        guiPosition.method = method;
        return guiPosition;
    }
}
